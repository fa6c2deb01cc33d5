/*
 * Renders boolean or 0/1 table cells as a centered checkbox. One instance serves every cell, so
 * each call resets the colors, the checked state and the enabled state.
 */
package br.telnerio.desktop;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Desenha como checkbox as células booleanas (ou 0/1) da tabela.
 */
public class UnicoBooleanCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	public static final long serialVersionUID = 1L;

	public UnicoBooleanCheckBoxCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		// Opaque so that the selection or table background set for each cell is actually painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setSelected(isMarcado(value));
		setEnabled(table.isEnabled());
		return this;
	}

	private static boolean isMarcado(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		} else if (value instanceof Number) {
			// Only an intValue of exactly 1 checks the box: 1.7 truncates to 1 and is checked,
			// while 2 is not; null and other types stay unchecked.
			return ((Number) value).intValue() == 1;
		}
		return false;
	}
}
