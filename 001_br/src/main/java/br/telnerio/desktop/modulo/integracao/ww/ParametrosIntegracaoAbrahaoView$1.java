package br.telnerio.desktop.modulo.integracao.ww;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParametrosIntegracaoAbrahaoView$1 implements ChangeListener {

	final ParametrosIntegracaoAbrahaoView this$0;

	public void stateChanged(ChangeEvent changeevent)
	{
		this$0.habilitarCampos(this$0.chkHabilitada.isSelected());
	}

	ParametrosIntegracaoAbrahaoView$1(ParametrosIntegracaoAbrahaoView view)
	{
		Objects.requireNonNull(view);
		this$0 = view;
	}
}
