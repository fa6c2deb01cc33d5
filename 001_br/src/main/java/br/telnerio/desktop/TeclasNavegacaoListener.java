/*
 * Key listener on the combo's editor: Enter passes focus to the next component and Escape closes
 * the popup list.
 */
package br.telnerio.desktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.JTextField;

class TeclasNavegacaoListener extends KeyAdapter {

	final UnicoTableComboBox comboBox;

	TeclasNavegacaoListener(final UnicoTableComboBox comboBox) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		// The event source is cast to JTextField, so this listener only suits text editors.
		if (e.getKeyCode() == 10) {// enter
			((JTextField) e.getSource()).transferFocus();
		}

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			comboBox.hidePopup();
		}
	}
}
