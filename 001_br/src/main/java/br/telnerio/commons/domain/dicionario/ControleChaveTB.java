/*
 * Declares a resettable table of type OUTRAS that has a serial column and two non-null varChar
 * columns, plus one unique key over two names.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

public class ControleChaveTB extends Tabela {

    public ControleChaveTB() {
        super(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), "");
        // 4 != 5 is always true, so reset is allowed for this table.
        setPodeResetar(4 != 5);
    }

    @Override
    protected void adicionaColunas() {
        serial("", AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")).notNull();
        varChar(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), 0x41 & 0x7e).notNull();
        varChar("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 0x6d03 & 0x13fc).notNull();
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    }
}
