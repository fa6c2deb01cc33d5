/*
 * Mouse listener on the popup table that, on press, ends any typing or arrow-key state and stores
 * the table's selected row as the combo's selected index.
 */
package br.telnerio.desktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class CliqueTabelaListener extends MouseAdapter {
	final UnicoTableComboBox comboBox;

	CliqueTabelaListener(final UnicoTableComboBox comboBox) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		comboBox.pesquisaPorDigitacao = false;
		comboBox.navegacaoPorSetas = false;
		this.comboBox.setIndexSelectedTableItem(comboBox.table.getSelectedRow());
	}
}
