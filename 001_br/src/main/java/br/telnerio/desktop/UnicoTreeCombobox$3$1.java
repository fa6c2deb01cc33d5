/*
 * Watches the combo's parent so the registration button is placed again when the combo is
 * re-added, and is not placed twice when the button's own insertion fires the event.
 */
package br.telnerio.desktop;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

class UnicoTreeCombobox$3$1 implements ContainerListener {
    final UnicoTreeCombobox$3 adaptador;

    UnicoTreeCombobox$3$1(UnicoTreeCombobox$3 adaptador) {
        this.adaptador = adaptador;
    }

    @Override
    public void componentRemoved(ContainerEvent e) {
    }

    @Override
    public void componentAdded(ContainerEvent e) {
        if (e.getChild() == null)
            return;

        if (e.getChild().equals(adaptador.combobox)
                || e.getChild().equals(adaptador.combobox.btnCadastro)) {
            // Re-adding the combo clears the flag so posicionaBotao runs; adding the button sets
            // it, making posicionaBotao return at once.
            adaptador.botaoPromptAdicionado = !e.getChild().equals(adaptador.combobox);
            adaptador.posicionaBotao();
        }
    }
}
