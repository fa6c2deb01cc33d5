/*
 * Maps ConferenciaDocumentoPedidoCompra rows to a table name supplied by an overridden getTabela,
 * and offers a lookup and a delete keyed by one conferencia id. Both build a single equality
 * Condicao; the delete runs under the caller's Sessao.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoPedidoCompra;

import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

public class ConferenciaDocumentoPedidoCompraDAO extends AbstractDAO<ConferenciaDocumentoPedidoCompra> {

    /**
     * Overrides the inherited table name, so every inherited query this DAO runs targets the name
     * this helper call returns.
     */
    @Override
    public String getTabela() {
        return OrderResult.IiIIiiiiiiIiiI("");
    }

    public List<ConferenciaDocumentoPedidoCompra> buscarPedidosCompraPorConferenciaDocumento(Long conferenciaId) {
        // Returns all rows whose column, named by the ColunaParametro helper, equals
        // conferenciaId.
        return buscarLista(new Condicao(ColunaParametro.IiIIiiiiiiIiiI(""), Operador.IGUAL, conferenciaId));
    }

    public void excluirPorConferenciaDocumento(Sessao sessao, Long conferenciaId) {
        // Uses the inherited excluir rather than excluirLista, and takes its column name from the
        // same helper class as getTabela.
        excluir(sessao, new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, conferenciaId));
    }
}
