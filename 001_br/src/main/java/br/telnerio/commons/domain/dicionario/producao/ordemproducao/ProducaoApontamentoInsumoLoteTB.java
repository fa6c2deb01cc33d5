/*
 * Describes a production lot table built on AbstractItemLoteTB. It keeps the inherited lot-item
 * columns and adds one hidden bigint column. That column is the only one given a foreign key here.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

public class ProducaoApontamentoInsumoLoteTB extends AbstractItemLoteTB {

    public ProducaoApontamentoInsumoLoteTB() {
        super(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The inherited columns are declared first, so the added column follows them.
        super.adicionaColunas();
        // The extra bigint reference is hidden from the grid.
        bigInt(NCMTIPI.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Only the column added here gets a foreign key in this class.
        addChaveEstrangeira(NCMTIPI.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), "");
    }
}
