/*
 * Selection listener for the open-delivery list that passes the number of the chosen BlocoDelivery
 * to PedidosDeliveryAbertosAcao.selecionarPedido.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PedidosDeliveryAbertosAcao$2 implements ListSelectionListener {
    final PedidosDeliveryAbertosAcao acao;

    PedidosDeliveryAbertosAcao$2(PedidosDeliveryAbertosAcao acao) {
        PedidosDeliveryAbertosAcao pedidos = acao;
        Objects.requireNonNull(pedidos);
        this.acao = pedidos;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        ListSelectionEvent evento = event;
        PedidosDeliveryAbertosAcao$2 self = this;
        // Skips events fired while the selection is still changing, and the event fired when
        // selecionarPedido clears the selection, because the selected value is then null.
        if (evento.getValueIsAdjusting() || self.acao.listContas.getSelectedValue() == null) {
            return;
        }
        Long numero = ((BlocoDelivery) self.acao.listContas.getSelectedValue()).getNumero();
        self.acao.selecionarPedido(numero);
    }
}
