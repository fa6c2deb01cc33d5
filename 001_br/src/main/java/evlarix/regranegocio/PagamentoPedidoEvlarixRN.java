/*
 * Stores the payments of an order, keyed by the order's UUID hash, with replace-all semantics: the
 * order's existing rows are deleted, then the new list is prepared and saved in one batch call.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.UUID;

import evlarix.dao.PagamentoPedidoEvlarixDAO;
import evlarix.pojo.PagamentoPedidoEvlarix;

public class PagamentoPedidoEvlarixRN extends AbstractRegraNegocio<PagamentoPedidoEvlarix, PagamentoPedidoEvlarixDAO> {

    public PagamentoPedidoEvlarixRN() {
        super(new PagamentoPedidoEvlarixDAO());
    }

    public static PagamentoPedidoEvlarixRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PagamentoPedidoEvlarixRN.class);
    }

    public List<PagamentoPedidoEvlarix> buscarPorHashPedido(UUID hashPedido) {
        return getDao().buscarPorHashPedido(hashPedido);
    }

    public void excluirPorHashPedido(UUID hashPedido, Sessao sessao) {
        getDao().excluirPorHashPedido(hashPedido, sessao);
    }

    /**
     * A null or empty list leaves the order with no payments, since the delete has already run.
     */
    public void gravarPagamentosPedido(List<PagamentoPedidoEvlarix> listaPagamentoEvlarix, UUID hashPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirPorHashPedido(hashPedido, sessao);
        if (!Util.listNullOrEmpty(listaPagamentoEvlarix)) {
            for (PagamentoPedidoEvlarix pagamentoEvlarix : listaPagamentoEvlarix) {
                // Each payment without a hash gets a random UUID and is linked to the order before
                // anything is saved, so the batch save sees fully prepared entries.
                if (pagamentoEvlarix.getHash() == null) {
                    pagamentoEvlarix.setHash(UUID.randomUUID());
                }
                pagamentoEvlarix.setHashPedido(hashPedido);
            }
            // The whole list is saved at once through the inherited gravarLista, not element by
            // element.
            gravarLista(0, listaPagamentoEvlarix, sessao);
        }
    }

}
