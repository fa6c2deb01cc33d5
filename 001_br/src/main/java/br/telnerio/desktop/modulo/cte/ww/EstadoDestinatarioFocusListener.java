/*
 * Snapshots the view's comboEstadoDestinatario value on focus gain and, on focus loss, calls
 * carregaComboEstadoDestinatario when the value changed.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class EstadoDestinatarioFocusListener
	implements FocusListener
{

	EstadoDestinatarioFocusListener(CartaCorrecaoConhecimentoTransporteView cc)
	{
		view = cc;
		valorAntigo = null;
	}

	public void focusGained(FocusEvent focusevent)
	{
		valorAntigo = view.comboEstadoDestinatario.getValor();
	}

	public void focusLost(FocusEvent focusevent)
	{
		Object obj = view.comboEstadoDestinatario.getValor();
		// Reload runs only for a non-null new value that differs from the snapshot: null then X
		// reloads, while X then X, or X then null, does not.
		if (obj == null || valorAntigo == null || obj.equals(valorAntigo))
		{
			if (obj == null)
				return;
			if (valorAntigo != null)
				return;
		}
		view.carregaComboEstadoDestinatario();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
	private Object valorAntigo;
}
