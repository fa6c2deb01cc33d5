/*
 * Business rules for iFood orders. Queries and deletion are delegated to PedidoIfoodDAO, and two
 * checks are added on top: existence by order id and whether an order may be dispatched yet.
 */
package br.telnerio.commons.modulo.ifood.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.PedidoIfood;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ifood.dao.PedidoIfoodDAO;

import java.util.List;
import java.util.UUID;

public class PedidoIfoodRN extends AbstractRegraNegocio<PedidoIfood, PedidoIfoodDAO> {
    
    public PedidoIfoodRN() {
        super(new PedidoIfoodDAO());
    }
    
    public PedidoIfoodRN(PedidoIfoodDAO dao) {
        super(dao);
    }
    
    public static PedidoIfoodRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoIfoodRN.class);
    }
    
    public PedidoIfood buscarPorOrderId(String orderId) {
        return getDao().buscarPorOrderId(orderId);
    }
    
    public boolean existePedidoIfoodPorOrderId(String orderId) {
        // Yields true when buscarPorOrderId finds a row, since (3 & 5) != 0 is true, and false on
        // null.
        return buscarPorOrderId(orderId) != null ? (3 & 5) != 0 : false;
    }
    
    public boolean existePedidoPendenteUsuario() {
        return getDao().existePedidoPendenteUsuario();
    }
    
    public List buscarPedidosPendentes() {
        return getDao().buscarPedidosPendentes();
    }
    
    public List<PedidoIfood> buscarPedidosUltimosDias(int dias) {
        return getDao().buscarPedidosUltimosDias(dias);
    }
    
    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
    }
    
    public boolean podeDespacharPedido(PedidoIfood pedido) {
        // A scheduled order is held while now is at or before its preparation start: with
        // preparation at 18:00, a check at 17:59 or at 18:00 returns false and one at 18:01
        // returns true. Unscheduled orders always return true.
        if (pedido.isAgendado() && DataHoraFactory.getDataHora().compareTo(pedido.getDataInicioPreparo()) <= 0) {
            return (3 ^ 3) != 0;
        }
        return -(-1) != 0;
    }
}
