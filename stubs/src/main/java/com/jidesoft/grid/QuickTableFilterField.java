// Stand-in for the commercial JIDE grid QuickTableFilterField (not served by any registry): the typed text filters the rows of a table model; the table shows getDisplayTableModel().
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class QuickTableFilterField extends AbstractQuickFilterField {

	private TableModel _tableModel;
	private IFilterableTableModel _displayTableModel;
	private JTable _table;
	private int[] _columnIndices;
	private String[] _displayNames;
	private String _filterText;

	public QuickTableFilterField() {
		this(new DefaultTableModel());
	}

	public QuickTableFilterField(TableModel tableModel) {
		super();
		setTableModel(tableModel);
	}

	public TableModel getTableModel() {
		return _tableModel;
	}

	public void setTableModel(TableModel tableModel) {
		_tableModel = tableModel;
		_displayTableModel = createFilterableTableModel(tableModel);
		if (isFiltering()) {
			_displayTableModel.setFiltersApplied(true);
		}
	}

	/** The filtered model the table shows. */
	protected IFilterableTableModel createFilterableTableModel(TableModel tableModel) {
		if (TableModelWrapperUtils.getActualTableModel(tableModel, TreeTableModel.class) instanceof TreeTableModel) {
			return new FilterableTreeTableModel(tableModel) {
				@Override
				protected boolean hasActiveFilters() {
					return super.hasActiveFilters() || isFiltering();
				}

				@Override
				protected boolean accepts(int row) {
					return super.accepts(row) && acceptsRow(_model, row);
				}
			};
		}
		return new FilterableTableModel(tableModel) {
			@Override
			protected boolean hasActiveFilters() {
				return super.hasActiveFilters() || isFiltering();
			}

			@Override
			protected boolean accepts(int row) {
				return super.accepts(row) && acceptsRow(_model, row);
			}
		};
	}

	public IFilterableTableModel getDisplayTableModel() {
		return _displayTableModel;
	}

	public JTable getTable() {
		return _table;
	}

	public void setTable(JTable table) {
		_table = table;
	}

	public int[] getColumnIndices() {
		return _columnIndices;
	}

	/** Columns the text is looked for in; null means every column. */
	public void setColumnIndices(int[] columnIndices) {
		_columnIndices = columnIndices;
		applyFilter(getText());
	}

	public String[] getDisplayNames() {
		return _displayNames;
	}

	public void setDisplayNames(String[] displayNames) {
		_displayNames = displayNames;
	}

	private boolean isFiltering() {
		return _filterText != null && !_filterText.isEmpty();
	}

	@Override
	public void applyFilter(String text) {
		_filterText = text;
		if (_displayTableModel != null) {
			_displayTableModel.setFiltersApplied(true);
		}
	}

	private boolean acceptsRow(TableModel model, int row) {
		if (!isFiltering()) {
			return true;
		}
		if (_columnIndices != null) {
			for (int column : _columnIndices) {
				if (column >= 0 && column < model.getColumnCount() && compare(model.getValueAt(row, column), _filterText, row, column)) {
					return true;
				}
			}
			return false;
		}
		for (int column = 0; column < model.getColumnCount(); column++) {
			if (compare(model.getValueAt(row, column), _filterText, row, column)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the cell value passes the typed text. */
	protected boolean compare(Object value, String filter, int row, int column) {
		return compare(convertToString(value), filter);
	}
}
