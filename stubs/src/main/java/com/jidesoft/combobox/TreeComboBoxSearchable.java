// Stand-in for the commercial JIDE combobox TreeComboBoxSearchable (not served by any registry): jide-oss Searchable over the nodes of a TreeComboBox; a match selects the node.
package com.jidesoft.combobox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.jidesoft.swing.Searchable;

public class TreeComboBoxSearchable extends Searchable {

	private final TreeComboBox _comboBox;
	private boolean _recursive;
	private boolean _showPopupDuringSearching = true;
	private List<TreePath> _paths;

	public TreeComboBoxSearchable(TreeComboBox comboBox) {
		super(comboBox);
		_comboBox = comboBox;
		comboBox.addPropertyChangeListener(e -> _paths = null);
	}

	public boolean isRecursive() {
		return _recursive;
	}

	public void setRecursive(boolean recursive) {
		_recursive = recursive;
		_paths = null;
	}

	public boolean isShowPopupDuringSearching() {
		return _showPopupDuringSearching;
	}

	public void setShowPopupDuringSearching(boolean showPopupDuringSearching) {
		_showPopupDuringSearching = showPopupDuringSearching;
	}

	private List<TreePath> getPaths() {
		if (_paths == null) {
			_paths = new ArrayList<TreePath>();
			TreeModel model = _comboBox.getTreeModel();
			Object root = model.getRoot();
			if (root != null) {
				collect(model, new TreePath(root), _paths, true);
			}
		}
		return _paths;
	}

	private void collect(TreeModel model, TreePath path, List<TreePath> out, boolean root) {
		Object node = path.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath child = path.pathByAddingChild(model.getChild(node, i));
			out.add(child);
			if (_recursive) {
				collect(model, child, out, false);
			}
		}
	}

	@Override
	protected int getSelectedIndex() {
		Object selected = _comboBox.getSelectedItem();
		return selected == null ? -1 : getPaths().indexOf(selected);
	}

	@Override
	protected void setSelectedIndex(int index, boolean incremental) {
		List<TreePath> paths = getPaths();
		if (index >= 0 && index < paths.size()) {
			_comboBox.setSelectedItem(paths.get(index));
			if (_showPopupDuringSearching && _comboBox.isShowing() && !_comboBox.isPopupVisible()) {
				_comboBox.showPopup();
			}
		}
	}

	@Override
	protected int getElementCount() {
		_paths = null;
		return getPaths().size();
	}

	@Override
	protected Object getElementAt(int index) {
		return getPaths().get(index);
	}

	@Override
	protected String convertElementToString(Object element) {
		if (element instanceof TreePath) {
			Object last = ((TreePath) element).getLastPathComponent();
			return last == null ? "" : last.toString();
		}
		return element == null ? "" : element.toString();
	}
}
