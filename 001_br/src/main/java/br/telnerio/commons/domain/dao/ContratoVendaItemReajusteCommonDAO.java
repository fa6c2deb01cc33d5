/*
 * Lists and deletes the reajuste rows of one ContratoVendaItem, each by an equality filter on the
 * item id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemReajuste;

import java.util.List;

public class ContratoVendaItemReajusteCommonDAO extends AbstractDAO<ContratoVendaItemReajuste> {

    public List<ContratoVendaItemReajuste> buscarListaPorItem(Long idContratoVendaItem) {
        return buscarLista(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoVendaItem));
    }

    /**
     * Deletes every matching row in one excluirLista call; its column name comes from a different
     * class than the one buscarListaPorItem uses.
     */
    public void excluiListaPorItem(Sessao sessaoUsuario, Long idContratoVendaItem) {
        excluirLista(sessaoUsuario,
                new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoVendaItem));
    }
}
