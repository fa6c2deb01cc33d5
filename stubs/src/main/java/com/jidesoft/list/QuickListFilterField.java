// Stand-in for the commercial JIDE list QuickListFilterField (not served by any registry): the typed text filters a list model; the list shows getDisplayListModel().
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.jidesoft.grid.AbstractQuickFilterField;

public class QuickListFilterField extends AbstractQuickFilterField {

	private ListModel<?> _listModel;
	private final FilteredListModel _displayListModel = new FilteredListModel();
	private JList<?> _list;
	private String _filterText;

	public QuickListFilterField() {
		this(new DefaultListModel<Object>());
	}

	public QuickListFilterField(ListModel<?> listModel) {
		super();
		setListModel(listModel);
	}

	public ListModel<?> getListModel() {
		return _listModel;
	}

	public void setListModel(ListModel<?> listModel) {
		if (_listModel != null) {
			_listModel.removeListDataListener(_displayListModel);
		}
		_listModel = listModel;
		if (listModel != null) {
			listModel.addListDataListener(_displayListModel);
		}
		_displayListModel.refilter();
	}

	@SuppressWarnings("rawtypes")
	public ListModel getDisplayListModel() {
		return _displayListModel;
	}

	public JList<?> getList() {
		return _list;
	}

	public void setList(JList<?> list) {
		_list = list;
	}

	@Override
	public void applyFilter(String text) {
		_filterText = text;
		_displayListModel.refilter();
	}

	private class FilteredListModel extends AbstractListModel<Object> implements ListDataListener {

		private final List<Integer> _indexes = new ArrayList<Integer>();

		void refilter() {
			_indexes.clear();
			if (_listModel != null) {
				boolean filtering = _filterText != null && !_filterText.isEmpty();
				for (int i = 0; i < _listModel.getSize(); i++) {
					if (!filtering || compare(convertToString(_listModel.getElementAt(i)), _filterText)) {
						_indexes.add(i);
					}
				}
			}
			fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}

		public int getSize() {
			return _indexes.size();
		}

		public Object getElementAt(int index) {
			return _listModel.getElementAt(_indexes.get(index));
		}

		public void intervalAdded(ListDataEvent e) {
			refilter();
		}

		public void intervalRemoved(ListDataEvent e) {
			refilter();
		}

		public void contentsChanged(ListDataEvent e) {
			refilter();
		}
	}
}
