/*
 * Renders a selection cell as a decoded marker text when its Boolean is true, and as blank when it
 * is false or null.
 */
package Sistema.Componentes;

import Sistema.Util.Tradutor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderizador para células seleção. 
 */
public class SelecaoCellRenderer extends DefaultTableCellRenderer {

	static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value == null) {
			setValue("");
			return this;
		} 
		// Any non-null value that is not a Boolean makes this cast throw ClassCastException.
		if (((java.lang.Boolean)value).booleanValue()){
			setValue(Tradutor.decodificar(""));
			return this;
		}
		setValue("");
		return this;
	}

}
