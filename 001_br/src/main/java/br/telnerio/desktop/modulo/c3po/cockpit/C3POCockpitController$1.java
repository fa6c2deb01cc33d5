/*
 * Update loop run on its own thread: for as long as the controller's rodando flag stays true, it
 * queues one refresh task per registered control on the controller's pool, then waits before the
 * next round.
 */
package br.telnerio.desktop.modulo.c3po.cockpit;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import java.util.Objects;

class C3POCockpitController$1 implements Runnable  {

	final C3POCockpitController controller;

    C3POCockpitController$1(final C3POCockpitController controller) {
    	super();
        Objects.requireNonNull(controller);
        this.controller = controller;
    }

	public void run() {
		while (controller.rodando) {

			for ( Controle controle : controller.controles.values() ) {

				// A new task is queued for every control each round, even if that control's
				// previous refresh is still pending or running.
				controller.executors.execute(new C3POCockpitController$1$1(this, controle));

			}

			// Util.espera(1000) paces the rounds so the loop does not queue tasks back to back.
			Util.espera(1000);

		}
	}

}
