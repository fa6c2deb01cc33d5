// Stand-in for the commercial JIDE combobox TreeComboBox (not served by any registry): picks a node of a tree model; the selected item is its TreePath.
package com.jidesoft.combobox;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeComboBox extends AbstractComboBox {

	private TreeModel _treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
	private JTree _tree;

	public TreeComboBox() {
		super();
	}

	public TreeComboBox(TreeModel treeModel) {
		super();
		_treeModel = treeModel;
	}

	public TreeModel getTreeModel() {
		return _treeModel;
	}

	public void setTreeModel(TreeModel treeModel) {
		_treeModel = treeModel;
		_tree = null;
		discardPopupPanel();
	}

	protected JTree createTree(TreeModel model) {
		JTree tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		return tree;
	}

	public JTree getTree() {
		if (_tree == null) {
			_tree = createTree(_treeModel);
		}
		return _tree;
	}

	/** Whether a path may be picked. */
	protected boolean isValidSelection(TreePath path) {
		return true;
	}

	@Override
	public PopupPanel createPopupComponent() {
		return new TreeChooserPanel(getTree(), this);
	}

	@Override
	protected String convertToString(Object item) {
		if (item instanceof TreePath) {
			Object last = ((TreePath) item).getLastPathComponent();
			return last == null ? "" : last.toString();
		}
		return item.toString();
	}

	@Override
	protected Object convertFromString(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		TreePath found = find(new TreePath(_treeModel.getRoot()), text);
		return found;
	}

	private TreePath find(TreePath path, String text) {
		Object node = path.getLastPathComponent();
		if (node != null && text.equals(node.toString()) && isValidSelection(path)) {
			return path;
		}
		for (int i = 0; i < _treeModel.getChildCount(node); i++) {
			TreePath found = find(path.pathByAddingChild(_treeModel.getChild(node, i)), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
