/*
 * Cell editor that sets its number field's decimal places for the edited row, with subclasses
 * choosing the count per row.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.BigDecimalCellEditor;

import java.awt.Component;

import javax.swing.JTable;

public abstract class BigDecimalDecimaisCellEditor extends BigDecimalCellEditor {
	public BigDecimalDecimaisCellEditor(int tamanho, int casasDecimais) {
		super(tamanho, casasDecimais);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int coluna) {
		// This runs before the base call builds the component, so the field already uses the row's
		// scale when shown.
		getNumberField().setCasasDecimais(getCasasDecimais(table, row));
		return super.getTableCellEditorComponent(table, value, isSelected, row, coluna);
	}

	public abstract int getCasasDecimais(JTable table, int row);
}
