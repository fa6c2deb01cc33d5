/*
 * Business rules for 99Food orders, delegating lookups and deletions to Pedido99FoodDAO. Orders
 * can be looked up by order id, as pending orders or as orders from recent days, and an account's
 * orders can be deleted by its hash. podeDespacharPedido decides from the scheduling fields and
 * the current time whether an order may be dispatched now.
 */
package br.telnerio.commons.modulo.food99.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Pedido99Food;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.food99.dao.Pedido99FoodDAO;

import java.util.List;
import java.util.UUID;

public class Pedido99FoodRN extends AbstractRegraNegocio<Pedido99Food, Pedido99FoodDAO> {
    public Pedido99FoodRN() {
        super(new Pedido99FoodDAO());
    }

    public Pedido99FoodRN(Pedido99FoodDAO dao) {
        super(dao);
    }

    public static Pedido99FoodRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(Pedido99FoodRN.class);
    }

    public Pedido99Food buscarPorOrderId(String orderId) {
        return getDao().buscarPorOrderId(orderId);
    }

    public boolean existePedido99FoodPorOrderId(String orderId) {
        // Existence is checked by loading the whole order and testing it for null.
        return buscarPorOrderId(orderId) != null;
    }

    public boolean existePedidoPendenteUsuario() {
        return getDao().existePedidoPendenteUsuario();
    }

    public List buscarPedidosPendentes() {
        return getDao().buscarPedidosPendentes();
    }

    public List<Pedido99Food> buscarPedidosUltimosDias(int dias) {
        return getDao().buscarPedidosUltimosDias(dias);
    }

    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
    }

    public boolean podeDespacharPedido(Pedido99Food pedido99Food) {
        // True when the order is not scheduled, or is scheduled but has no preparation start, or
        // the current time is strictly after that start. For a start at 14:00, checks at 13:59 and
        // at exactly 14:00 give false, and a check at 14:01 gives true.
        return !pedido99Food.isAgendado()
                || pedido99Food.getDataInicioPreparo() == null
                || DataHoraFactory.getDataHora().compareTo(pedido99Food.getDataInicioPreparo()) > 0;
    }
}
