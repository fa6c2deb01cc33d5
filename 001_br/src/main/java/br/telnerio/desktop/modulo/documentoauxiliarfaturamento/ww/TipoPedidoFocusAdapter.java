/*
 * Detects when the tipo pedido combo changes between focus gain and focus loss. A null or zero
 * selection counts as 0 in both steps. On a change the combo reloads its data and keeps its
 * selection. When taxes are not calculated, the view's price type is then set from the chosen tipo
 * pedido.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class TipoPedidoFocusAdapter extends FocusAdapter {

    /**
     * This field is null until the first focus gain, so a focus loss before that always counts as
     * a change.
     */
    Long idTipoPedido;
    final PedidoView view;

    TipoPedidoFocusAdapter(PedidoView view) {
        super();
        this.view = Objects.requireNonNull(view);
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        this.idTipoPedido = Util.longNullOuZero(view.getComboTipoPedido().getValorLong()) ? Long.valueOf(0L) : view.getComboTipoPedido().getValorLong();
    }

    public void focusLost(FocusEvent e) {
        Long valor = Util
                .longNullOuZero(view.getComboTipoPedido().getValorLong())
                ? Long.valueOf(0L)
                : view.getComboTipoPedido().getValorLong();
        // For example, gaining focus on an empty selection stores 0. Losing focus with id 12 then
        // differs, so the refresh runs.
        if (!valor.equals(this.idTipoPedido)) {
            view.getComboTipoPedido().atualizaDados();
            view.getComboTipoPedido().setValor(view.getComboTipoPedido().getValorLong());
            TipoPedido tipo;
            // When taxes are calculated, the combo is still refreshed but the price type is left
            // unchanged.
            if (view.isCalcularImpostos()) {
                return;
            }
            tipo = TipoPedidoRN.getInstance().buscarPorId(view.getComboTipoPedido().getValorLong());
            // If no tipo pedido is found for the id, the price type is set to null.
            view.setTipoPreco(tipo != null ? tipo.getTipoValorPreco() : null);
        }
    }
}
