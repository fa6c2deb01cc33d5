/*
 * Mouse listener for JanelaEnviarNotificacaoListaNfe that opens the note change on a double click.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class JanelaEnviarNotificacaoListaNfe$2 extends MouseAdapter {

	/** Referência à instância externa */
	final JanelaEnviarNotificacaoListaNfe listaNfe;

	JanelaEnviarNotificacaoListaNfe$2(JanelaEnviarNotificacaoListaNfe listaNfe) {
		// Rejects a null owner here rather than at the first click.
		this.listaNfe = Objects.requireNonNull(listaNfe);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		// Two or more clicks count, so triple clicks also trigger it.
		if (e.getClickCount() >= 2) {
			listaNfe.alterarNota();
		}
	}
}
