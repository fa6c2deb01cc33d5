/*
 * On a double-click (click count above one) it runs the pricing button's action as if the button
 * had been pressed, passing a null event.
 */
package br.telnerio.desktop.modulo.preco.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrecificacaoClickAdapter extends MouseAdapter
{
	final PrecificacaoView view;

	PrecificacaoClickAdapter(PrecificacaoView precificacaoView)
	{
		this.view = precificacaoView;
	}

	public void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() > 1)
		{
			this.view.getBtnPrecificar().getActionPerformed().actionPerformed(null);
		}
	}
}
