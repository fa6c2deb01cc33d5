/*
 * Search field that ignores any text written into it while the combo's deletePressionado flag is
 * set after the text was emptied, and instead clears the table selection and the stored row index.
 */
package br.telnerio.desktop;

import java.util.Objects;

import javax.swing.JTextField;

class CampoPesquisaTexto extends JTextField {

	public static final long serialVersionUID = -766873333527730124L;

	final UnicoTableComboBox comboBox;

	CampoPesquisaTexto(final UnicoTableComboBox comboBox) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public void setText(final String texto) {
		if (!this.comboBox.deletePressionado) {
			super.setText(texto);
		} else {
			this.comboBox.table.clearSelection();
			this.comboBox.setIndexSelectedTableItem(-1);
		}

	}
}
