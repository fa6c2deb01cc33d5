// Stand-in for the commercial JIDE tree QuickTreeFilterField (not served by any registry): the typed text filters a tree model; the tree shows getDisplayTreeModel().
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.jidesoft.grid.AbstractQuickFilterField;

public class QuickTreeFilterField extends AbstractQuickFilterField {

	private TreeModel _treeModel;
	private final FilteredTreeModel _displayTreeModel = new FilteredTreeModel();
	private boolean _hideEmptyParentNode;
	private boolean _matchesLeafNodeOnly;
	private String _filterText;

	public QuickTreeFilterField(TreeModel treeModel) {
		super();
		setTreeModel(treeModel);
	}

	public TreeModel getTreeModel() {
		return _treeModel;
	}

	public void setTreeModel(TreeModel treeModel) {
		if (_treeModel != null) {
			_treeModel.removeTreeModelListener(_displayTreeModel);
		}
		_treeModel = treeModel;
		if (treeModel != null) {
			treeModel.addTreeModelListener(_displayTreeModel);
		}
		_displayTreeModel.refilter();
	}

	public TreeModel getDisplayTreeModel() {
		return _displayTreeModel;
	}

	public boolean isHideEmptyParentNode() {
		return _hideEmptyParentNode;
	}

	public void setHideEmptyParentNode(boolean hideEmptyParentNode) {
		_hideEmptyParentNode = hideEmptyParentNode;
		_displayTreeModel.refilter();
	}

	public boolean isMatchesLeafNodeOnly() {
		return _matchesLeafNodeOnly;
	}

	public void setMatchesLeafNodeOnly(boolean matchesLeafNodeOnly) {
		_matchesLeafNodeOnly = matchesLeafNodeOnly;
		_displayTreeModel.refilter();
	}

	@Override
	public void applyFilter(String text) {
		_filterText = text;
		_displayTreeModel.refilter();
	}

	private class FilteredTreeModel implements TreeModel, TreeModelListener {

		private final EventListenerList _listeners = new EventListenerList();
		private final Map<Object, List<Object>> _children = new IdentityHashMap<Object, List<Object>>();

		void refilter() {
			_children.clear();
			if (_treeModel != null && _treeModel.getRoot() != null) {
				boolean filtering = _filterText != null && !_filterText.isEmpty();
				build(_treeModel.getRoot(), !filtering);
			}
			TreeModelEvent e = new TreeModelEvent(this, new TreePath(getRoot() == null ? new Object() : getRoot()));
			for (TreeModelListener l : _listeners.getListeners(TreeModelListener.class)) {
				l.treeStructureChanged(e);
			}
		}

		/** Keeps the node's children that pass; returns whether the node stays. */
		private boolean build(Object node, boolean ancestorMatches) {
			boolean leaf = _treeModel.isLeaf(node);
			boolean matches = ancestorMatches || ((leaf || !_matchesLeafNodeOnly) && compare(convertToString(node), _filterText));
			List<Object> kept = new ArrayList<Object>();
			for (int i = 0; i < _treeModel.getChildCount(node); i++) {
				Object child = _treeModel.getChild(node, i);
				if (build(child, matches && !_matchesLeafNodeOnly || ancestorMatches)) {
					kept.add(child);
				}
			}
			_children.put(node, kept);
			if (leaf) {
				return matches;
			}
			if (!kept.isEmpty()) {
				return true;
			}
			return _hideEmptyParentNode ? false : matches;
		}

		public Object getRoot() {
			return _treeModel == null ? null : _treeModel.getRoot();
		}

		private List<Object> children(Object parent) {
			List<Object> kept = _children.get(parent);
			return kept != null ? kept : new ArrayList<Object>();
		}

		public Object getChild(Object parent, int index) {
			return children(parent).get(index);
		}

		public int getChildCount(Object parent) {
			return children(parent).size();
		}

		public boolean isLeaf(Object node) {
			return _treeModel.isLeaf(node);
		}

		public void valueForPathChanged(TreePath path, Object newValue) {
			_treeModel.valueForPathChanged(path, newValue);
		}

		public int getIndexOfChild(Object parent, Object child) {
			return children(parent).indexOf(child);
		}

		public void addTreeModelListener(TreeModelListener l) {
			_listeners.add(TreeModelListener.class, l);
		}

		public void removeTreeModelListener(TreeModelListener l) {
			_listeners.remove(TreeModelListener.class, l);
		}

		public void treeNodesChanged(TreeModelEvent e) {
			refilter();
		}

		public void treeNodesInserted(TreeModelEvent e) {
			refilter();
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			refilter();
		}

		public void treeStructureChanged(TreeModelEvent e) {
			refilter();
		}
	}
}
