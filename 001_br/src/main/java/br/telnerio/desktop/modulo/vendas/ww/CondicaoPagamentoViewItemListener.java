/*
 * Re-runs the view's habilitaCampos when a component reports a new selection. Deselection events
 * are ignored, so a switch between items, which fires both kinds of event, triggers it once.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class CondicaoPagamentoViewItemListener implements ItemListener {

    final CondicaoPagamentoView view;

    CondicaoPagamentoViewItemListener(final CondicaoPagamentoView view) {
        this.view = Objects.requireNonNull(view);
    }

    @Override
    public void itemStateChanged(ItemEvent evento) {
        if (evento.getStateChange() == ItemEvent.SELECTED)
            view.habilitaCampos();
    }
}
