/*
 * Runnable that the update loop queues on the thread pool for one control, calling its atualizar
 * when a pool thread picks it up.
 */
package br.telnerio.desktop.modulo.c3po.cockpit;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import java.util.Objects;

class C3POCockpitController$1$1 implements Runnable  {

	public void run() {
		controle.atualizar();
	}

	final Controle controle;

    C3POCockpitController$1$1(final C3POCockpitController$1 outer, Controle controle) {
    	super();
        this.controle = controle;
        // The outer loop task is only checked for null and is not kept, so this task holds nothing
        // but its control.
        Objects.requireNonNull(outer);
    }

}
