/*
 * Snapshots the view's comboEstadoTomador value on focus gain and, on focus loss, calls
 * carregaComboEstadoTomador when the value changed.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class EstadoTomadorFocusListener
	implements FocusListener
{

	EstadoTomadorFocusListener(CartaCorrecaoConhecimentoTransporteView cc)
	{
		view = cc;
		valorAntigo = null;
	}

	public void focusGained(FocusEvent focusevent)
	{
		valorAntigo = view.comboEstadoTomador.getValor();
	}

	public void focusLost(FocusEvent focusevent)
	{
		Object obj = view.comboEstadoTomador.getValor();
		// Reload runs only for a non-null new value that differs from the snapshot: null then X
		// reloads, while X then X, or X then null, does not.
		if (obj == null || valorAntigo == null || obj.equals(valorAntigo))
		{
			if (obj == null)
				return;
			if (valorAntigo != null)
				return;
		}
		view.carregaComboEstadoTomador();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
	private Object valorAntigo;
}
