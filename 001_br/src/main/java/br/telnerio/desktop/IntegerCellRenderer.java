/*
 * Renders a table cell as right-aligned text. An Integer shows its decimal string, null shows 0,
 * and any other type shows the string from ImplantarHashPafNfce.IIiiIiiiiIIii.
 */
package br.telnerio.desktop;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import evdemex.view.ImplantarHashPafNfce;

public class IntegerCellRenderer extends JLabel implements TableCellRenderer {

	public IntegerCellRenderer() {
		super();
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One label instance serves every cell, so the colours are set on each call instead of
		// being left over from the previous cell.
		if (isSelected) {
			this.setBackground(table.getSelectionBackground());
			this.setForeground(table.getSelectionForeground());
		} else {
			this.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
		}

		if (value == null) {
			value = Integer.valueOf(0);
		}
		if (value instanceof Integer) {
			this.setText(value.toString());
		} else {
			this.setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return this;
	}
}
