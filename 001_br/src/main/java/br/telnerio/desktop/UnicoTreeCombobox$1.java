/*
 * Mirrors the combo's focus in the status bar: on gain it shows the pending error if one is set,
 * otherwise the hint, and opens the popup when requested; on loss it clears the hint and size
 * text.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class UnicoTreeCombobox$1 implements FocusListener {
	final String dica;
	final UnicoTreeCombobox combobox;

	UnicoTreeCombobox$1(UnicoTreeCombobox combobox, String s) {
		dica = s;
		this.combobox = combobox;
	}

	@Override
	public void focusLost(FocusEvent e) {
		UnicoStatusBar.setDica("");
		UnicoStatusBar.setTamanho("");
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (combobox.dicaErro == null) {
			UnicoStatusBar.setDica(dica);
		} else {
			UnicoStatusBar.setErro(combobox.dicaErro);
		}

		UnicoStatusBar.setTamanho("");
		if (combobox.showPopupOnFocus && !combobox.isPopupVisible()) {
			combobox.showPopup();
		}
	}
}
