/*
 * Deletes and reads ContratoVendaItem rows by contract, by several contracts or by item ids. It
 * also offers a single-item lookup by contract, billing event and an optional code.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;

import java.util.ArrayList;
import java.util.List;

public class ContratoVendaItemCommonDAO extends AbstractDAO<ContratoVendaItem> {
    /**
     * Removes every item whose column equals idSolicitacao, in one excluirLista call for the given
     * session.
     */
    public void excluiListaPorContrato(Sessao sessaoUsuario, Long idSolicitacao) {
        excluirLista(sessaoUsuario,
                new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSolicitacao));
    }

    public List<ContratoVendaItem> buscaListaPorContrato(Long idContrato) {
        return buscarLista(new Ordem(""), new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idContrato));

    }

    /**
     * Matches items with IN over idsContratos; unlike buscaListaPorContrato, no Ordem is given.
     */
    public List<ContratoVendaItem> buscaListaItensPorIdsContrato(Long[] idsContratos) {
        return buscarLista(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                idsContratos));
    }

    /**
     * Util.lista2Array turns the id list into a Long array before the IN filter.
     */
    public List<ContratoVendaItem> buscaListaItensPorIds(List<Long> idsContratoVendaItem) {
        return buscarLista(new Condicao("", Operador.CONTIDO_EM,
                Util.lista2Array(Long.class, idsContratoVendaItem)));
    }

    /**
     * Contract and billing-event ids are always matched, and codigo only when it isn't null or
     * empty. buscarPor then returns one item for the combined conditions.
     */
    public ContratoVendaItem buscarContratoVendaItemImportacaoAtivacao(Long idContratoVenda, Long idContratoVendaEventoFaturamento, String codigo) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoVenda));
        condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idContratoVendaEventoFaturamento));

        if (!Util.stringNullOrEmpty(codigo)) {
            condicoes.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
        }

        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }
}
