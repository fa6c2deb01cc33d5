/*
 * Calls atualizarPrecos on the view when entidadeComponente loses focus holding a non-null id that
 * differs from its id at focus gain, provided the item table has at least one row. It asks the
 * user nothing first.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocusEntidadeAdapter extends FocusAdapter {

	final PacoteLicencaView view;

	private Long ultimoId;

	FocusEntidadeAdapter(final PacoteLicencaView view) {
		super();
		this.view = Objects.requireNonNull(view);
	}

	@Override
	public void focusGained(final FocusEvent e) {
		ultimoId = view.entidadeComponente.getValor();
	}

	@Override
	public void focusLost(final FocusEvent e) {

		final Long valor;
		
		if ((valor = view.entidadeComponente.getValor()) != null
				&& view.getCadastroPacoteLicencaItem().getTable().getRowCount() > 0
				&& (ultimoId == null || !ultimoId.equals(valor))) {
			
			view.atualizarPrecos();
			
		}

	}
}
