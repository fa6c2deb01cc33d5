/*
 * Searchable for the combo's popup table that works in flat cell positions: row times column count
 * plus column. It first honours a row reached with the arrow keys or a row that must stay
 * selected, and only then runs the ordinary search, writing the found row back into the combo. An
 * empty search text clears the selection and sets deletePressionado, so the text field stops
 * rewriting itself.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import com.jidesoft.swing.TableSearchable;

import java.util.Objects;

import javax.swing.JTable;

class PesquisaTabelaCombo extends TableSearchable {

	final UnicoTableComboBox comboBox;

	PesquisaTabelaCombo(final UnicoTableComboBox comboBox, final JTable table) {
		super(table);
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public int findFromCursor(final String searchingText) {

		if ((searchingText.length() == 1) && (searchingText.equals(NfeManagerView.IIiiIiiiiIIii("")))) {
			if (this.comboBox.ultimoCaracterFoiEspaco) {
				return -1;
			} else {
				this.comboBox.ultimoCaracterFoiEspaco = true;
			}
		}

		final int linhaNavegadaPelasSetas = this.comboBox.getLinhaNavegadaPelasSetas();
		if (linhaNavegadaPelasSetas > -1) {
			// E.g. row 3 in a 5-column table with search column 1 gives 3 * 5 + 1 = 16.
			return (linhaNavegadaPelasSetas * this.comboBox.table.getColumnCount()) + this.comboBox.getColunaPesquisa();
		} else if (this.comboBox.deveManterLinhaSelecionada()) {
			this.comboBox.table.changeSelection(this.comboBox.indexSelectedTableItem, 0, false, true);
			return (this.comboBox.indexSelectedTableItem * this.comboBox.table.getColumnCount()) + this.comboBox.getColunaPesquisa();
		}

		final int posicao = super.findFromCursor(searchingText);

		// Dividing by the column count turns the position back into a row: 16 / 5 = 3.
		final int linha = posicao / this.comboBox.table.getColumnCount();

		this.comboBox.table.changeSelection(linha, 0, false, true);
		this.comboBox.setIndexSelectedTableItem(linha);
		this.comboBox.deletePressionado = false;
		this.comboBox.pesquisaPorDigitacao = false;

		return posicao;
	}

	@Override
	public int findFirst(final String searchingText) {
		if (Util.stringNullOrEmpty(searchingText)) {
			this.comboBox.setSelectedItem(null);
			this.comboBox.deletePressionado = true;
			return -1;
		} else {
			this.comboBox.deletePressionado = false;
			return super.findFirst(searchingText);
		}
	}
}
