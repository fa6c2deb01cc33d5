/*
 * Popup table that picks its cell renderer from the cell's value. It uses BigDecimalCellRenderer
 * for BigDecimal and DateCellRenderer for Date unless such a renderer is already set, paints the
 * renderer on white, and lets the combo's configuradorTableCellRenderer adjust it per row and
 * column last.
 */
package br.telnerio.desktop;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class TabelaCombo extends JTable {

	public static final long serialVersionUID = -6933668746640346225L;

	final UnicoTableComboBox comboBox;

	TabelaCombo(final UnicoTableComboBox comboBox, final TableModel dataModel) {
		super(dataModel);
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public TableCellRenderer getCellRenderer(final int row, final int column) {
		TableCellRenderer cellRenderer = super.getCellRenderer(row, column);

		final Object valor = this.getValueAt(row, column);
		if (valor instanceof BigDecimal && !(cellRenderer instanceof BigDecimalCellRenderer)) {
			cellRenderer = new BigDecimalCellRenderer();
		} else if ((valor instanceof Date) && !(cellRenderer instanceof DateCellRenderer)) {
			cellRenderer = new DateCellRenderer();
		}

		if (cellRenderer != null) {
			((Component) cellRenderer).setBackground(Color.WHITE);

		}

		if (comboBox.configuradorTableCellRenderer != null) {
			comboBox.configuradorTableCellRenderer.configuraRenderer((Component) cellRenderer, row, column);
		}

		return cellRenderer;
	}
}
