/*
 * Stores the partial payments of an order, keyed by the order's UUID hash. Saving a list replaces
 * everything stored for that hash: old rows are deleted first, then each payment is given an
 * identity if needed, linked to the order and saved one by one.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.UUID;

import evlarix.dao.PagamentoParcialDAO;
import evlarix.pojo.PagamentoParcial;

public class PagamentoParcialRN extends AbstractRegraNegocio<PagamentoParcial, PagamentoParcialDAO> {

    public PagamentoParcialRN() {
        super(new PagamentoParcialDAO());
    }

    public static PagamentoParcialRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PagamentoParcialRN.class);
    }

    public List<PagamentoParcial> buscarPorHashPedido(UUID hashPedido) {
        return getDao().buscarPorHashPedido(hashPedido);
    }

    public void excluirPorHashPedido(UUID hashPedido, Sessao sessao) {
        getDao().excluirPorHashPedido(hashPedido, sessao);
    }

    /**
     * Deleting before saving makes the given list the complete set for the order. A null or empty
     * list therefore just clears the order's partial payments.
     */
    public void gravarPagamentosPedido(List<PagamentoParcial> listaPagamentoParcial, UUID hashPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
        excluirPorHashPedido(hashPedido, sessao);
        if (!Util.listNullOrEmpty(listaPagamentoParcial)) {
            for (PagamentoParcial pagamentoEvlarix : listaPagamentoParcial) {
                gravar(pagamentoEvlarix, hashPedido, sessao);
            }
        }
    }

    /**
     * A payment without a hash gets a random UUID, so new entries can be told apart. An existing
     * hash is kept. The order hash is always overwritten before the inherited save runs.
     */
    public void gravar(PagamentoParcial pagamentoParcial, UUID hashPedido, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (pagamentoParcial.getHash() == null) {
            pagamentoParcial.setHash(UUID.randomUUID());
        }
        pagamentoParcial.setHashPedido(hashPedido);
        gravar(false, pagamentoParcial, sessao);
    }
    
}
