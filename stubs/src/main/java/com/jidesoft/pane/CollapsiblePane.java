// Stand-in for the commercial JIDE pane CollapsiblePane (not served by any registry): a titled panel whose title button hides and shows its content pane.
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CollapsiblePane extends JPanel {

	private final JButton _titleButton;
	private Container _contentPane;
	private boolean _collapsed;
	private boolean _emphasized;
	private boolean _building = true;

	public CollapsiblePane() {
		this(null);
	}

	public CollapsiblePane(String title) {
		super(new BorderLayout());
		_titleButton = new JButton(title);
		_titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		_titleButton.setFocusable(false);
		_titleButton.addActionListener(e -> {
			try {
				setCollapsed(!_collapsed);
			} catch (PropertyVetoException ex) {
				// a listener vetoed the change: the pane keeps its state
			}
		});
		_contentPane = new JPanel();
		super.addImpl(_titleButton, BorderLayout.NORTH, -1);
		super.addImpl(_contentPane, BorderLayout.CENTER, -1);
		_building = false;
		updateIcon();
	}

	public String getTitle() {
		return _titleButton.getText();
	}

	public void setTitle(String title) {
		_titleButton.setText(title);
	}

	public Container getContentPane() {
		return _contentPane;
	}

	public void setContentPane(Container contentPane) {
		remove(_contentPane);
		_contentPane = contentPane;
		super.addImpl(contentPane, BorderLayout.CENTER, -1);
		contentPane.setVisible(!_collapsed);
		revalidate();
	}

	/** Components added to the pane go to its content pane. */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (_building || _contentPane == null) {
			super.addImpl(comp, constraints, index);
		} else {
			_contentPane.add(comp, constraints, index);
		}
	}

	@Override
	public void setLayout(LayoutManager layout) {
		if (_contentPane == null) {
			super.setLayout(layout);
		} else {
			_contentPane.setLayout(layout);
		}
	}

	public boolean isCollapsed() {
		return _collapsed;
	}

	public void setCollapsed(boolean collapsed) throws PropertyVetoException {
		boolean old = _collapsed;
		fireVetoableChange("collapsed", old, collapsed);
		_collapsed = collapsed;
		_contentPane.setVisible(!collapsed);
		updateIcon();
		revalidate();
		repaint();
		firePropertyChange("collapsed", old, collapsed);
	}

	public boolean isEmphasized() {
		return _emphasized;
	}

	public void setEmphasized(boolean emphasized) {
		_emphasized = emphasized;
		_titleButton.setFont(_titleButton.getFont().deriveFont(emphasized ? Font.BOLD : Font.PLAIN));
	}

	private void updateIcon() {
		_titleButton.setIcon(UIManager.getIcon(_collapsed ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
	}
}
