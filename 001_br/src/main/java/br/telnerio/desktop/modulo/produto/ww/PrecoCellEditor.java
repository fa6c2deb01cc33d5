/*
 * Edits price cells with a decimal precision chosen per row. The table must be a UnicoTable, since
 * it is cast without a check. The precision is set on the number field before the base editor
 * builds the component.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;

import javax.swing.JTable;

public class PrecoCellEditor extends BigDecimalCellEditor {

	public PrecoCellEditor(int partesInteira, int partesDecimais) {
		super(partesInteira, partesDecimais);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		// Ten decimals are used when the table has no model or the row object is not a
		// PrecoProdutoInterface. Otherwise the row's own price decimal count replaces it.
		int decimais = 10;

		Object obj;
		if (((UnicoTable) table).getModelo() != null
				&& (obj = ((UnicoTable) table).getFonteDados().get(row)) instanceof PrecoProdutoInterface) {
			decimais = ((PrecoProdutoInterface) obj).getCasasDecimaisPreco();
		}

        getNumberField().setCasasDecimais(decimais);

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

}
