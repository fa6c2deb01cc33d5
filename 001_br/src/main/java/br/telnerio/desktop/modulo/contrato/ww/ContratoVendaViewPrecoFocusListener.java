/*
 * Recalculates the item total only when the unit price really changed while the field had focus:
 * focus gain records the price, and focus loss compares it and calls the view's
 * calculaValorTotalItem.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class ContratoVendaViewPrecoFocusListener extends FocusAdapter {

    final ContratoVendaView contratoVendaView;

    /**
     * Price read at the last focus gain.
     */
    private BigDecimal valorAnterior;

    ContratoVendaViewPrecoFocusListener(ContratoVendaView contratoVendaView) {
        super();
        this.contratoVendaView = Objects.requireNonNull(contratoVendaView);
    }

    /**
     * @see FocusAdapter#focusGained(FocusEvent)
     */
    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        valorAnterior = contratoVendaView.editPrecoUnitario.getValor();
    }

    /**
     * @see FocusAdapter#focusLost(FocusEvent)
     */
    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);

        // compareTo ignores scale, so 10.0 and 10.00 count as equal and trigger no recalculation.
        if (contratoVendaView.editPrecoUnitario.getValor().compareTo(valorAnterior) != 0) {
            contratoVendaView.calculaValorTotalItem();
        }
    }
}
