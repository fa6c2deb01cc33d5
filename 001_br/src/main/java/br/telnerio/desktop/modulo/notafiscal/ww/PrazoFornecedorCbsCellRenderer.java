/*
 * Table cell renderer that paints a cell red when its text starts with "Venceu"; other cells get
 * the table's own colours.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PrazoFornecedorCbsCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 1L;
	
	
	private static final String PREFIXO_VENCIDO = "Venceu";


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		// Selected cells keep the selection colours set by the superclass call. Other cells get
		// both colours reset because one renderer instance is reused for many cells.
		if (!isSelected) {
			boolean vencido = (value != null && value.toString().startsWith(
					PREFIXO_VENCIDO));
			setBackground(vencido ? UnicoPaletaCor.RED.getCor() : table.getBackground());
			setForeground(table.getForeground());
		}
		return this;
	}

}
