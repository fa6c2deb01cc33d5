// Stand-in for the commercial JIDE grid AutoFilterTableHeader (not served by any registry): a table header with a filter button per column that filters the table by the column's values.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import com.jidesoft.utils.DefaultWildcardSupport;

public class AutoFilterTableHeader extends NestedTableHeader {

	private static final int BUTTON_WIDTH = 14;

	private boolean _autoFilterEnabled;
	private boolean _showFilterIcon = true;
	private boolean _showSortArrow = true;
	private IFilterableTableModel _filterableModel;
	private final Map<Integer, List<Object>> _selectedValues = new HashMap<Integer, List<Object>>();
	private final TableCellEditor _filterEditor = new DefaultCellEditor(new JTextField());

	public AutoFilterTableHeader(JTable table) {
		super(table.getColumnModel());
		setTable(table);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (!_autoFilterEnabled || getResizingColumn() != null) {
					return;
				}
				if (isFilterButtonAt(e.getPoint())) {
					int viewColumn = columnAtPoint(e.getPoint());
					e.consume();
					showFilterPopup(viewColumn, getHeaderRect(viewColumn));
				}
			}
		});
	}

	/** Whether the point is on a column's filter button. */
	boolean isFilterButtonAt(java.awt.Point p) {
		if (!_autoFilterEnabled) {
			return false;
		}
		int viewColumn = columnAtPoint(p);
		if (viewColumn < 0) {
			return false;
		}
		Rectangle r = getHeaderRect(viewColumn);
		return p.x >= r.x + r.width - BUTTON_WIDTH && getCellEditor(viewColumn) != null;
	}

	/** Wraps the table's data in a filterable model; a TreeTableModel is filtered keeping the parents. */
	protected IFilterableTableModel createFilterableTableModel(TableModel tableModel) {
		if (TableModelWrapperUtils.getActualTableModel(tableModel, TreeTableModel.class) instanceof TreeTableModel) {
			return new FilterableTreeTableModel(tableModel);
		}
		return new FilterableTableModel(tableModel);
	}

	protected void customizeAutoFilterBox(AutoFilterBox box) {
	}

	public boolean isAutoFilterEnabled() {
		return _autoFilterEnabled;
	}

	public void setAutoFilterEnabled(boolean enabled) {
		_autoFilterEnabled = enabled;
		if (enabled && _filterableModel == null && getTable() != null) {
			JTable table = getTable();
			TableModel model = table.getModel();
			if (model instanceof ISortableTableModel && model instanceof DefaultTableModelWrapper) {
				// the filter goes under the sorting, so the table keeps its model and columns
				DefaultTableModelWrapper sortable = (DefaultTableModelWrapper) model;
				_filterableModel = createFilterableTableModel(sortable.getActualModel());
				sortable.setActualModel(_filterableModel);
			} else {
				_filterableModel = createFilterableTableModel(model);
				boolean autoCreate = table.getAutoCreateColumnsFromModel();
				table.setAutoCreateColumnsFromModel(false);
				table.setModel(_filterableModel);
				table.setAutoCreateColumnsFromModel(autoCreate);
			}
		}
		repaint();
	}

	public IFilterableTableModel getFilterableTableModel() {
		return _filterableModel;
	}

	public boolean isShowFilterIcon() {
		return _showFilterIcon;
	}

	public void setShowFilterIcon(boolean showFilterIcon) {
		_showFilterIcon = showFilterIcon;
		repaint();
	}

	public boolean isShowSortArrow() {
		return _showSortArrow;
	}

	public void setShowSortArrow(boolean showSortArrow) {
		_showSortArrow = showSortArrow;
		repaint();
	}

	@Override
	public TableCellEditor getCellEditor(int columnViewIndex) {
		if (!_autoFilterEnabled || _filterableModel == null || getTable() == null) {
			return null;
		}
		int column = getTable().convertColumnIndexToModel(columnViewIndex);
		return _filterableModel.isColumnAutoFilterable(column) ? _filterEditor : null;
	}

	public void clearFilters() {
		_selectedValues.clear();
		if (_filterableModel != null) {
			_filterableModel.clearFilters();
			_filterableModel.setFiltersApplied(true);
		}
		repaint();
	}

	private void showFilterPopup(int viewColumn, Rectangle r) {
		final int column = getTable().convertColumnIndexToModel(viewColumn);
		TableModel data = _filterableModel instanceof TableModelWrapper ? ((TableModelWrapper) _filterableModel).getActualModel() : _filterableModel;
		Set<Object> values = new LinkedHashSet<Object>();
		for (int row = 0; row < data.getRowCount(); row++) {
			values.add(data.getValueAt(row, column));
		}
		List<Object> selected = _selectedValues.get(column);
		final AutoFilterBox box = new AutoFilterBox(values.toArray(), selected == null ? null : selected.toArray());
		customizeAutoFilterBox(box);
		final JPopupMenu popup = new JPopupMenu();
		popup.add(box);
		box.getOkButton().addActionListener(e -> {
			popup.setVisible(false);
			applyColumnFilter(column, box.getSelectedValues(), box.getCustomFilter(), values.size());
		});
		box.getClearButton().addActionListener(e -> {
			popup.setVisible(false);
			applyColumnFilter(column, null, null, 0);
		});
		popup.show(this, r.x, r.y + r.height);
	}

	private void applyColumnFilter(int column, final List<Object> selected, String custom, int total) {
		if (selected == null || (selected.size() == total && custom == null)) {
			_selectedValues.remove(column);
		} else {
			_selectedValues.put(column, new ArrayList<Object>(selected));
		}
		_filterableModel.clearFilters();
		for (Map.Entry<Integer, List<Object>> e : _selectedValues.entrySet()) {
			final List<Object> allowed = e.getValue();
			_filterableModel.addFilter(e.getKey(), value -> allowed.stream().anyMatch(a -> Objects.equals(a, value)));
		}
		if (custom != null) {
			final Pattern pattern = Pattern.compile(new DefaultWildcardSupport().convert(custom), Pattern.CASE_INSENSITIVE);
			_filterableModel.addFilter(column, value -> value != null && pattern.matcher(value.toString()).find());
		}
		_filterableModel.setFiltersApplied(true);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getColumnModel() == null || getTable() == null) {
			return;
		}
		ISortableTableModel sortable = SortableTableModel.getSortableModel(getTable().getModel());
		if (_showSortArrow && sortable != null) {
			for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
				int column = getTable().convertColumnIndexToModel(i);
				if (sortable.isColumnSorted(column)) {
					Rectangle r = getHeaderRect(i);
					int x = r.x + r.width - 2 * BUTTON_WIDTH + 3;
					int y = r.y + r.height / 2 - 2;
					g.setColor(Color.DARK_GRAY);
					if (sortable.isColumnAscending(column)) {
						g.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { y + 5, y + 5, y }, 3);
					} else {
						g.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { y, y, y + 5 }, 3);
					}
				}
			}
		}
		if (!_autoFilterEnabled || !_showFilterIcon) {
			return;
		}
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			if (getCellEditor(i) == null) {
				continue;
			}
			Rectangle r = getHeaderRect(i);
			int x = r.x + r.width - BUTTON_WIDTH + 3;
			int y = r.y + r.height / 2 - 2;
			boolean filtered = _selectedValues.containsKey(getTable().convertColumnIndexToModel(i));
			g.setColor(filtered ? Color.BLUE : Color.GRAY);
			g.fillPolygon(new int[] { x, x + 8, x + 4 }, new int[] { y, y, y + 5 }, 3);
		}
	}
}
