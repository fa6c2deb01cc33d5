/*
 * Text field that passes every change to its visibility or enabled state on to the view's detail
 * button, so the two always appear and stay usable together.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class OrdemServicoViewItem$8 extends UnicoTextField {
    final OrdemServicoViewItem viewItem;

    OrdemServicoViewItem$8(final OrdemServicoViewItem viewItem, final int tamanho, final String s) {
        // set before super() so the overridden setters can reach the outer view during construction
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
        super(tamanho, s);
    }

    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        // The button is updated after the field, so it always ends up in the same state the field
        // was given.
        viewItem.getBtnDetalhe().setVisible(visible);
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        viewItem.getBtnDetalhe().setEnabled(enabled);
    }
}
