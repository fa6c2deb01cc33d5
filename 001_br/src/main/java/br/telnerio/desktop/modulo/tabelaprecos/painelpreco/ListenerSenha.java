/*
 * Keeps the panel's normal ticket counter in step with manual edits of its spinner. It passes
 * false to mudarSenha, so a typed value is shown but never spoken or shown fullscreen.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ListenerSenha implements ChangeListener {

    final PainelDePreco painel;

    ListenerSenha(PainelDePreco painel) {
        Objects.requireNonNull(painel);
        this.painel = painel;

    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // The cast assumes the spinner model holds an Integer.
        this.painel.senha = (int) this.painel.view.getSenhaSpinner().getValue();
        this.painel.mudarSenha(this.painel.senha, false);
    }
}
