// Stand-in for the commercial JIDE action DockableBarDockableHolderPanel (not served by any registry): a panel with the command bars on top and the docking manager's workspace in the centre.
package com.jidesoft.action;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.LayoutPersistence;

public class DockableBarDockableHolderPanel extends JPanel {

	private final RootPaneContainer _rootPaneContainer;
	private final DockableBarManager _dockableBarManager;
	private final JPanel _dockedFrameContainer;
	private DefaultDockingManager _dockingManager;
	private final LayoutPersistence _layoutPersistence;

	public DockableBarDockableHolderPanel(RootPaneContainer rootPaneContainer) {
		super(new BorderLayout());
		_rootPaneContainer = rootPaneContainer;
		_dockableBarManager = new DockableBarManager();
		_dockedFrameContainer = new JPanel(new BorderLayout());
		add(_dockableBarManager.getBarArea(), BorderLayout.NORTH);
		add(_dockedFrameContainer, BorderLayout.CENTER);
		// This layout persistence only revalidates and repaints the panel and saves or restores no
		// layout, unlike JIDE's, which persists where bars and frames sit.
		_layoutPersistence = () -> {
			revalidate();
			repaint();
		};
	}

	protected DefaultDockingManager createDockingManager(RootPaneContainer rootPaneContainer, Container container) {
		return new DefaultDockingManager(rootPaneContainer, container);
	}

	public DefaultDockingManager getDockingManager() {
		if (_dockingManager == null) {
			_dockingManager = createDockingManager(_rootPaneContainer, _dockedFrameContainer);
		}
		return _dockingManager;
	}

	public DockableBarManager getDockableBarManager() {
		return _dockableBarManager;
	}

	public LayoutPersistence getLayoutPersistence() {
		return _layoutPersistence;
	}
}
