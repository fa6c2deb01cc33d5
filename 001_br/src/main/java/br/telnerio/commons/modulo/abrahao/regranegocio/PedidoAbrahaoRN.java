/*
 * Exposes the PedidoAbrahao queries as business rules, forwarding each call to the
 * PedidoAbrahaoDAO held by AbstractRegraNegocio. Shared instances come from PoolRegraNegocio. The
 * second constructor lets a caller supply a different DAO.
 */
package br.telnerio.commons.modulo.abrahao.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.PedidoAbrahao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.abrahao.dao.PedidoAbrahaoDAO;

import java.util.List;
import java.util.UUID;

public class PedidoAbrahaoRN extends AbstractRegraNegocio<PedidoAbrahao, PedidoAbrahaoDAO> {

    public PedidoAbrahaoRN() {
        super(new PedidoAbrahaoDAO());
    }

    public PedidoAbrahaoRN(PedidoAbrahaoDAO novoDao) {
        super(novoDao);
    }

    /**
     * Fetched from PoolRegraNegocio keyed by this class rather than created with new.
     */
    public static PedidoAbrahaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoAbrahaoRN.class);
    }

    public PedidoAbrahao buscarPorOrderId(String orderId) {
        return getDao().buscarPorOrderId(orderId);
    }

    /**
     * True when buscarPorOrderId returns a non-null order, so each check runs a full lookup for
     * that id.
     */
    public boolean existePedidoAbrahaoPorOrderId(String orderId) {
        return buscarPorOrderId(orderId) != null;
    }

    public boolean existePedidoPendenteUsuario() {
        return getDao().existePedidoPendenteUsuario();
    }

    public List buscarPedidosPendentes() {
        return getDao().buscarPedidosPendentes();
    }

    public List<PedidoAbrahao> buscarPedidosUltimosDias(int qtdDias) {
        return getDao().buscarPedidosUltimosDias(qtdDias);
    }

    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
    }
}
