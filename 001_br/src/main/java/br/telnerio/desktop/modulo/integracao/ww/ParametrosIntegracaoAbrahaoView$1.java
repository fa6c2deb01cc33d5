/*
 * Keeps the view's editable fields in step with the chkHabilitada checkbox: each state change
 * passes its current selection to the view's habilitarCampos.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParametrosIntegracaoAbrahaoView$1 implements ChangeListener {

	final ParametrosIntegracaoAbrahaoView view;

	public void stateChanged(ChangeEvent changeevent)
	{
		view.habilitarCampos(view.chkHabilitada.isSelected());
	}

	ParametrosIntegracaoAbrahaoView$1(ParametrosIntegracaoAbrahaoView view)
	{
		Objects.requireNonNull(view);
		this.view = view;
	}
}
