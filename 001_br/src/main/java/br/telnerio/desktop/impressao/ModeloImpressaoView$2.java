/*
 * Listens for mouse clicks and opens the view's edit action, alterar(), on a double click.
 */
package br.telnerio.desktop.impressao;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe interna para capturar o duplo clique do mouse.
 */
class ModeloImpressaoView$2 extends MouseAdapter {

    final ModeloImpressaoView view;

    ModeloImpressaoView$2(final ModeloImpressaoView view) {
        super();
        this.view = view;
    }

    /**
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(final MouseEvent evt) {
        // Using >= means a triple click calls alterar twice, once at click count 2 and again at 3.
        if (evt.getClickCount() >= 2) {
            this.view.alterar();
        }
    }
}
