/*
 * Snapshots the view's comboEstadoExpedidor value on focus gain and, on focus loss, refreshes the
 * combo from getComboCidadeExpedidor when it changed.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class EstadoExpedidorFocusListener
	implements FocusListener
{

	EstadoExpedidorFocusListener(CartaCorrecaoConhecimentoTransporteView cc)
	{
		view = cc;
		valorAntigo = null;
	}

	public void focusGained(FocusEvent focusevent)
	{
		valorAntigo = view.comboEstadoExpedidor.getValor();
	}

	public void focusLost(FocusEvent focusevent)
	{
		Object obj = view.comboEstadoExpedidor.getValor();
		// A null new value never refreshes; a null snapshot with a non-null value does, because
		// equals(null) is false.
		if (!(obj == null || obj.equals(valorAntigo)))
			view.getComboCidadeExpedidor().atualizaDados();
	}

	final CartaCorrecaoConhecimentoTransporteView view;
	private Object valorAntigo;
}
