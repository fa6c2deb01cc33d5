/*
 * Thin business-rule layer over PedidoGoWebDAO for web orders, shared through the pooled
 * getInstance. Its lookups by order id, pending-order check and recent-days query pass straight to
 * the DAO with no extra logic.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.pojo.PedidoGoWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.PedidoGoWebDAO;

import java.util.List;

public class PedidoGoWebRN extends AbstractRegraNegocio<PedidoGoWeb, PedidoGoWebDAO> {

    public PedidoGoWebRN() {
        super(new PedidoGoWebDAO());
    }

    public static PedidoGoWebRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoGoWebRN.class);
    }

    public PedidoGoWeb buscarPorOrderId(String orderId){
        return getDao().buscarPorOrderId(orderId);
    }

    public boolean existePedidoPendenteUsuario() {
       return getDao().existePedidoPendenteUsuario();
    }

    /**
     * The dias value is passed to the DAO unchanged, so its range and meaning are set there.
     */
    public List<PedidoGoWeb> buscarPedidosUltimosDias(int dias) {
        return getDao().buscarPedidosUltimosDias(dias);
    }
}
