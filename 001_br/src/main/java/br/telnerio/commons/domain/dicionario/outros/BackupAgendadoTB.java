/*
 * Declares a dictionary table by extending AgendamentoTB. The constructor passes two
 * helper-resolved names and TipoTabela.OUTRAS to the parent, then sets the primary key. The two
 * overrides register one unique key and one foreign key. adicionaColunas is not overridden, so
 * column declaration is left to AgendamentoTB.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

public class BackupAgendadoTB extends AgendamentoTB {

    public BackupAgendadoTB() {
        super(
                RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""),
                GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS
        );
        // The primary key is set only after super has run, because the parent constructor must
        // finish before this call is made.
        setChavePrimaria(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 
                RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 
                RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "", "");
    }
        
}
