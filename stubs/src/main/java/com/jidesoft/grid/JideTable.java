// Stand-in for the commercial JIDE grid JideTable (not served by any registry): a JTable that tells JideCellEditorListeners about editing and can show a NestedTableHeader.
package com.jidesoft.grid;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JideTable extends JTable {

	private boolean _selectInsertedRows;
	private boolean _optimized;

	public JideTable() {
		super();
	}

	public JideTable(TableModel model) {
		super(model);
	}

	public JideTable(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
	}

	public void addCellEditorListener(JideCellEditorListener l) {
		listenerList.add(JideCellEditorListener.class, l);
	}

	public void removeCellEditorListener(JideCellEditorListener l) {
		listenerList.remove(JideCellEditorListener.class, l);
	}

	public JideCellEditorListener[] getCellEditorListeners() {
		return listenerList.getListeners(JideCellEditorListener.class);
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		TableCellEditor editor = row >= 0 && column >= 0 && row < getRowCount() && column < getColumnCount() ? getCellEditor(row, column) : null;
		ChangeEvent event = new ChangeEvent(editor != null ? editor : this);
		if (isCellEditable(row, column)) {
			for (JideCellEditorListener l : getCellEditorListeners()) {
				if (!l.editingStarting(event)) {
					return false;
				}
			}
		}
		boolean started = super.editCellAt(row, column, e);
		if (started) {
			for (JideCellEditorListener l : getCellEditorListeners()) {
				l.editingStarted(event);
			}
		}
		return started;
	}

	@Override
	public void editingStopped(ChangeEvent e) {
		for (JideCellEditorListener l : getCellEditorListeners()) {
			if (!l.editingStopping(e)) {
				return;
			}
		}
		super.editingStopped(e);
		for (JideCellEditorListener l : getCellEditorListeners()) {
			l.editingStopped(e);
		}
	}

	@Override
	public void editingCanceled(ChangeEvent e) {
		super.editingCanceled(e);
		for (JideCellEditorListener l : getCellEditorListeners()) {
			l.editingCanceled(e);
		}
	}

	/** When true, rows inserted in the model get selected. */
	public void setSelectInsertedRows(boolean selectInsertedRows) {
		_selectInsertedRows = selectInsertedRows;
	}

	public boolean isSelectInsertedRows() {
		return _selectInsertedRows;
	}

	public boolean isOptimized() {
		return _optimized;
	}

	/** Hint that the table holds many rows; kept for the callers that set it. */
	public void setOptimized(boolean optimized) {
		_optimized = optimized;
	}

	@Override
	public void tableChanged(javax.swing.event.TableModelEvent e) {
		super.tableChanged(e);
		if (_selectInsertedRows && e.getType() == javax.swing.event.TableModelEvent.INSERT && e.getFirstRow() >= 0
				&& e.getLastRow() < getRowCount() && e.getLastRow() >= e.getFirstRow()) {
			int first = convertRowIndexToView(e.getFirstRow());
			int last = convertRowIndexToView(e.getLastRow());
			if (first >= 0 && last >= 0) {
				setRowSelectionInterval(Math.min(first, last), Math.max(first, last));
			}
		}
	}

	public boolean isNestedTableHeader() {
		return getTableHeader() instanceof NestedTableHeader;
	}

	public void setNestedTableHeader(boolean nested) {
		if (nested != isNestedTableHeader()) {
			setTableHeader(nested ? new NestedTableHeader(getColumnModel()) : new JTableHeader(getColumnModel()));
		}
	}
}
