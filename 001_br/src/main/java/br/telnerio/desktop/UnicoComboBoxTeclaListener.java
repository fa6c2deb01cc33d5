/*
 * Key handler for UnicoComboBox: Enter moves focus to the next component, and any other key except
 * Escape opens the popup when it is closed.
 */
package br.telnerio.desktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UnicoComboBoxTeclaListener extends KeyAdapter
{

	private final UnicoComboBox comboBox;

	UnicoComboBoxTeclaListener(final UnicoComboBox comboBox)
	{
		this.comboBox = comboBox;
	}

	@Override
	public void keyPressed(final KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			e.getComponent().transferFocus();
		}
		else if (!comboBox.isPopupVisible() && e.getKeyCode() != KeyEvent.VK_ESCAPE)
		{
			comboBox.showPopup();
		}
	}

}
