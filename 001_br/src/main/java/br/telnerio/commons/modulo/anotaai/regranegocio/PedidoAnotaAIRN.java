/*
 * Wraps PedidoAnotaAIDAO in a business-rule class whose methods each delegate straight to the DAO.
 * getInstance takes the shared instance from PoolRegraNegocio, the no-argument constructor builds
 * its own DAO, and the second constructor accepts a given one.
 */
package br.telnerio.commons.modulo.anotaai.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.PedidoAnotaAI;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.anotaai.dao.PedidoAnotaAIDAO;

import java.util.List;
import java.util.UUID;

public class PedidoAnotaAIRN extends AbstractRegraNegocio<PedidoAnotaAI, PedidoAnotaAIDAO> {

    public PedidoAnotaAIRN() {
        super(new PedidoAnotaAIDAO());
    }

    public PedidoAnotaAIRN(PedidoAnotaAIDAO dao) {
        super(dao);
    }

    public static PedidoAnotaAIRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoAnotaAIRN.class);
    }

    public PedidoAnotaAI buscarPorOrderId(String orderId) {
        return getDao().buscarPorOrderId(orderId);
    }

    /**
     * Existence is decided only by whether buscarPorOrderId returns a non-null record.
     */
    public boolean existePedidoAnotaAIPorOrderId(String orderId) {
        return buscarPorOrderId(orderId) != null;
    }

    public boolean existePedidoPendenteUsuario() {
        return getDao().existePedidoPendenteUsuario();
    }

    public List buscarPedidosPendentes() {
        return getDao().buscarPedidosPendentes();
    }

    public List<PedidoAnotaAI> buscarPedidosUltimosDias(int dias) {
        return getDao().buscarPedidosUltimosDias(dias);
    }

    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
    }

    public List<PedidoAnotaAI> buscarPedidosEmAberto() {
        return getDao().buscarPedidosEmAberto();
    }
}
