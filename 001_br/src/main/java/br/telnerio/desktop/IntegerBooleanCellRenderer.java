/*
 * Renders a table cell as a centred check box that is ticked for any non-zero Integer and clear
 * for zero or null. It uses the table's selection colours or its normal colours.
 */
package br.telnerio.desktop;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IntegerBooleanCellRenderer extends JCheckBox implements TableCellRenderer {

	public IntegerBooleanCellRenderer() {
		super();
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			this.setBackground(table.getSelectionBackground());
			this.setForeground(table.getSelectionForeground());
		} else {
			this.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
		}

		if (value != null) {
			// The value must be an Integer or null, because it is cast directly.
			if (((Integer) value).intValue() == 0) {
				this.setSelected(false);
			} else {
				this.setSelected(true);
			}
		} else {
			this.setSelected(false);
		}
		return this;
	}
}
