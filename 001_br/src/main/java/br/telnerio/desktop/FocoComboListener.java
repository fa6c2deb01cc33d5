/*
 * Focus listener shared by the combo and its editor. On gaining focus it may reload data, open the
 * list and reselect the stored row, then shows the hint or the error in the status bar; on losing
 * focus it clears the status bar.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

import javax.swing.SwingUtilities;

class FocoComboListener implements FocusListener {
	final UnicoTableComboBox comboBox;

	FocoComboListener(final UnicoTableComboBox comboBox) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public void focusGained(final FocusEvent e) {

		if (comboBox.loadDataOnFocus) {
			comboBox.atualizaCombo();
		}

		if (comboBox.showPopupOnFocus && !comboBox.isPopupVisible()) {
			comboBox.showPopup();
		}

		// The row is reselected only if it still exists after the reload; e.g. index 7 with 5 rows
		// is skipped.
		if ((comboBox.indexSelectedTableItem > -1) && (comboBox.gridModel != null) && ((comboBox.gridModel.getRowCount() - 1) >= comboBox.indexSelectedTableItem)) {
			comboBox.table.changeSelection(comboBox.indexSelectedTableItem, comboBox.colunaValor, false, false);
		}

		// Deferred with invokeLater, so the status bar is updated after the current focus event
		// has been handled.
		SwingUtilities.invokeLater(() -> {
			if (comboBox.dicaErro == null) {
				UnicoStatusBar.setDica(comboBox.getDica());
			} else {
				UnicoStatusBar.setErro(comboBox.dicaErro);
			}
			UnicoStatusBar.setTamanho("");
		});

	}

	@Override
	public void focusLost(final FocusEvent e) {
		UnicoStatusBar.setDica("");
		UnicoStatusBar.setTamanho("");

	}
}
