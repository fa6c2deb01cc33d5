/*
 * Expandable tree-table row that holds its cell values in an array indexed by column, plus one
 * extra object that is never shown as a cell.
 */
package br.telnerio.desktop.tree;

import com.jidesoft.grid.DefaultExpandableRow;

public class UnicoTreeTableRow extends DefaultExpandableRow {
	
	private Object[] values;
	private Object valor;

	public UnicoTreeTableRow(Object[] values) {
		super();
		// The array is copied, so later changes to the caller's array do not change the row.
		this.values = values != null ? values.clone() : null;
	}

	public UnicoTreeTableRow(int size) {
		super();
		values = new Object[size];
	}

	@Override
	public Object getValueAt(int column) {
		// A row built with a null array fails here.
		return values[column];
	}

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}

}
