/*
 * Lists and deletes fixed-asset item rows belonging to one invoice event, passing a single
 * equality condition on an event-id column to AbstractDAO.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImobilizItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import java.util.List;

public class NotaFiscalEventoImobilizItemDAO extends AbstractDAO<NotaFiscalEventoImobilizItem> {

    /**
     * Returns every item whose event column equals idNotaFiscalEvento.
     */
    public List<NotaFiscalEventoImobilizItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {

        return buscarLista(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }

    /**
     * Removes the event's items inside the caller's Sessao; the condition column comes from a
     * different helper than the one used for the lookup.
     */
    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {

        excluir(sessao, new Condicao(DescontosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }
}
