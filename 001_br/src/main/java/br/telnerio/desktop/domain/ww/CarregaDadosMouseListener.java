/*
 * Queues a CarregaDadosPersistenciaRunnable with invokeLater on each mouse click, so the reload
 * and the saved checkbox state happen after the click event has been handled.
 */
package br.telnerio.desktop.domain.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;

class CarregaDadosMouseListener extends MouseAdapter
{
	final ConsultaSaldoProdutoPorFilial filial;
	
	CarregaDadosMouseListener(ConsultaSaldoProdutoPorFilial filial)
	{
		Objects.requireNonNull(filial);
		this.filial = filial;
	}

	@Override
	public void mouseClicked(MouseEvent e) 
	{
		SwingUtilities.invokeLater(new CarregaDadosPersistenciaRunnable(this));
	}
}
