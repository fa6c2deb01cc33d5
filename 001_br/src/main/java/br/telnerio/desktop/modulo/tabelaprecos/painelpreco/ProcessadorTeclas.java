/*
 * Maps configured shortcut keys to ticket actions on the panel. It handles only KEY_PRESSED events
 * and reads the shortcuts from the panel on every event, so changed settings apply at once. The
 * normal ticket keys are checked first, so a key shared with a preferential shortcut acts on the
 * normal ticket. Preferential keys are checked only in the dual mode. Returning true stops later
 * post-processors from seeing the event.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;
import java.util.Objects;

class ProcessadorTeclas implements KeyEventPostProcessor {

    final boolean isSenhaESenhaPreferencial;

    final PainelDePreco painel;

        ProcessadorTeclas(PainelDePreco painel, boolean isSenhaESenhaPreferencial) {
        this.isSenhaESenhaPreferencial = isSenhaESenhaPreferencial;
        Objects.requireNonNull(painel);
		this.painel = painel;
    }

    @Override
    public boolean postProcessKeyEvent(KeyEvent event) {
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            int code = event.getKeyCode();
            if (code == this.painel.getKeyCodeSenha()) {
                this.painel.incrementarSenha();
                return true;

            } else if (code == this.painel.getKeyCodeDecrementarSenha()) {
                this.painel.decrementarSenha();
                return true;

            } else if (code == this.painel.getKeyCodeZerarSenha()) {
                this.painel.zerarSenha();
                return true;
            } else if (this.isSenhaESenhaPreferencial) {
                if (code == this.painel.getKeyCodeSenhaPreferencial()) {
                    this.painel.incrementarSenhaPreferencial();
                    return true;
                } else if (code == this.painel.getKeyCodeDecrementarSenhaPreferencial()) {
                    this.painel.decrementarSenhaPreferencial();
                    return true;
                } else if (code == this.painel.getKeyCodeZerarSenhaPreferencial()) {
                    this.painel.zerarSenhaPreferencial();
                    return true;
                }
            }
        }

        // Unmatched keys return false and pass on to any other post-processor.
        return false;
    }
}
