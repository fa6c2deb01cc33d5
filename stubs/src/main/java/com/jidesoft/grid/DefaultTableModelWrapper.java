// Stand-in for the commercial JIDE grid DefaultTableModelWrapper (not served by any registry): passes through to the wrapped model via a row index map.
package com.jidesoft.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DefaultTableModelWrapper extends AbstractTableModel implements TableModelWrapper, TableModelListener {

	protected TableModel _model;
	protected int[] _indexes;

	public DefaultTableModelWrapper(TableModel model) {
		_model = model;
		if (model != null) {
			model.addTableModelListener(this);
		}
		reset();
	}

	public TableModel getActualModel() {
		return _model;
	}

	/** Lays this wrapper over another model with the same columns. */
	public void setActualModel(TableModel model) {
		if (_model != null) {
			_model.removeTableModelListener(this);
		}
		_model = model;
		if (model != null) {
			model.addTableModelListener(this);
		}
		reset();
		fireTableDataChanged();
	}

	/** Rebuilds the visible rows; subclasses filter or sort here. */
	protected void reset() {
		int n = _model == null ? 0 : _model.getRowCount();
		_indexes = new int[n];
		for (int i = 0; i < n; i++) {
			_indexes[i] = i;
		}
	}

	public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			reset();
			fireTableStructureChanged();
		} else {
			reset();
			fireTableDataChanged();
		}
	}

	public int getActualRowAt(int visualRow) {
		if (visualRow < 0 || visualRow >= _indexes.length) {
			return -1;
		}
		return _indexes[visualRow];
	}

	public int getVisualRowAt(int actualRow) {
		for (int i = 0; i < _indexes.length; i++) {
			if (_indexes[i] == actualRow) {
				return i;
			}
		}
		return -1;
	}

	public int getRowCount() {
		return _indexes.length;
	}

	public int getColumnCount() {
		return _model == null ? 0 : _model.getColumnCount();
	}

	public String getColumnName(int column) {
		return _model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return _model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return _model.getValueAt(getActualRowAt(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		_model.setValueAt(value, getActualRowAt(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return _model.isCellEditable(getActualRowAt(row), column);
	}
}
