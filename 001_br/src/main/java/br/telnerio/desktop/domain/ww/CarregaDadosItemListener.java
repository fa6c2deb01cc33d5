/*
 * Reacts to every item state change by queuing a CarregaDadosRunnable with invokeLater, so the
 * reload runs on a later event-thread turn instead of inside the selection callback.
 */
package br.telnerio.desktop.domain.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class CarregaDadosItemListener implements ItemListener
{
	final ConsultaSaldoProdutoPorFilial filial;
	
	CarregaDadosItemListener(ConsultaSaldoProdutoPorFilial filial) 
	{
		Objects.requireNonNull(filial);
		this.filial = filial;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		SwingUtilities.invokeLater(new CarregaDadosRunnable(this));
	}
}
