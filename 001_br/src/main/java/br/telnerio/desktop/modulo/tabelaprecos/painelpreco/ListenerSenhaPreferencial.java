/*
 * Copies each change of the preferential ticket spinner into the panel's counter and redisplays
 * it. Like the normal ticket listener, it passes false, so an edited value is never announced.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ListenerSenhaPreferencial implements ChangeListener {
    
    final PainelDePreco painel;

    ListenerSenhaPreferencial(PainelDePreco painel) {
        Objects.requireNonNull(painel);
        this.painel = painel;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // The field is updated first because mudarSenhaPreferencial receives the value but later
        // increments read the field.
        this.painel.senhaPreferencial = (int) this.painel.view.getSenhaPreferencialSpinner().getValue();
        this.painel.mudarSenhaPreferencial(this.painel.senhaPreferencial, false);
    }
}
