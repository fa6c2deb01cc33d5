// Stand-in for the commercial JIDE grid JideTable (not served by any registry): a JTable that tells JideCellEditorListeners about editing and can show a NestedTableHeader.
package com.jidesoft.grid;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JideTable extends JTable {

	private boolean _selectInsertedRows;
	private boolean _optimized;
	private boolean _columnAutoResizable;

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

	/** A plain cell editor listener hears when editing stops or is canceled. */
	public void addCellEditorListener(final CellEditorListener l) {
		addCellEditorListener(l instanceof JideCellEditorListener ? (JideCellEditorListener) l : new JideCellEditorAdapter() {
			@Override
			public void editingStopped(ChangeEvent e) {
				l.editingStopped(e);
			}

			@Override
			public void editingCanceled(ChangeEvent e) {
				l.editingCanceled(e);
			}
		});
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

	public boolean isColumnResizable() {
		return getTableHeader() != null && getTableHeader().getResizingAllowed();
	}

	/** Whether the user may resize the columns by dragging the header. */
	public void setColumnResizable(boolean resizable) {
		if (getTableHeader() != null) {
			getTableHeader().setResizingAllowed(resizable);
		}
	}

	public boolean isColumnAutoResizable() {
		return _columnAutoResizable;
	}

	/** When true the columns take the width of their widest header or cell whenever the data change. */
	public void setColumnAutoResizable(boolean autoResizable) {
		_columnAutoResizable = autoResizable;
		if (autoResizable) {
			autoResizeColumns();
		}
	}

	private void autoResizeColumns() {
		javax.swing.table.TableColumnModel columns = getColumnModel();
		for (int c = 0; c < columns.getColumnCount(); c++) {
			javax.swing.table.TableColumn column = columns.getColumn(c);
			int width = 0;
			javax.swing.table.TableCellRenderer header = column.getHeaderRenderer();
			if (header == null && getTableHeader() != null) {
				header = getTableHeader().getDefaultRenderer();
			}
			if (header != null) {
				width = header.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, c).getPreferredSize().width;
			}
			for (int r = 0; r < getRowCount(); r++) {
				java.awt.Component cell = prepareRenderer(getCellRenderer(r, c), r, c);
				width = Math.max(width, cell.getPreferredSize().width + getIntercellSpacing().width);
			}
			column.setPreferredWidth(width + 4);
		}
	}

	@Override
	public void tableChanged(javax.swing.event.TableModelEvent e) {
		super.tableChanged(e);
		if (_columnAutoResizable) {
			autoResizeColumns();
		}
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
