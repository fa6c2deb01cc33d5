// Stand-in for the commercial JIDE combobox TreeChooserPanel (not served by any registry): a tree in the drop-down of a TreeComboBox; picks a TreePath.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class TreeChooserPanel extends PopupPanel {

	private final JTree _tree;
	private final TreeComboBox _comboBox;

	public TreeChooserPanel(JTree tree, TreeComboBox comboBox) {
		super(new BorderLayout());
		_tree = tree;
		_comboBox = comboBox;
		JScrollPane scroll = new JScrollPane(_tree);
		scroll.setPreferredSize(new Dimension(Math.max(200, comboBox.getWidth()), 250));
		add(scroll, BorderLayout.CENTER);
		_tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
				if (path != null && (e.getClickCount() == 2 || _tree.getModel().isLeaf(path.getLastPathComponent()))) {
					pick(path);
				}
			}
		});
		_tree.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "pick");
		_tree.getActionMap().put("pick", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				pick(_tree.getSelectionPath());
			}
		});
		setDefaultFocusComponent(_tree);
	}

	public JTree getTree() {
		return _tree;
	}

	private void pick(TreePath path) {
		if (path != null && _comboBox.isValidSelection(path)) {
			setSelectedObject(path);
		}
	}

	@Override
	protected void setSelectedObjectQuietly(Object selectedObject) {
		super.setSelectedObjectQuietly(selectedObject);
		if (selectedObject instanceof TreePath) {
			_tree.setSelectionPath((TreePath) selectedObject);
			_tree.scrollPathToVisible((TreePath) selectedObject);
		} else {
			_tree.clearSelection();
		}
	}
}
