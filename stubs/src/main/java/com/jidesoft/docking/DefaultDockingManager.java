// Stand-in for the commercial JIDE docking DefaultDockingManager (not served by any registry): places the Workspace in the holder's container and keeps its docking settings.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.RootPaneContainer;

public class DefaultDockingManager {

	private final RootPaneContainer _rootPaneContainer;
	private final Container _container;
	private Workspace _workspace;
	/**
	 * This stub only stores these docking settings and hands them back; the JIDE manager also
	 * applies them to how its frames dock, autohide and split.
	 */
	private int _allowedDockSides = 15;
	private boolean _autohideShowingContentHidden = true;
	private int _initSplitPriority;
	private boolean _showGripper;
	private int _undoLimit;

	public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container container) {
		_rootPaneContainer = rootPaneContainer;
		_container = container;
	}

	public Workspace createWorkspace() {
		return new Workspace();
	}

	public Workspace getWorkspace() {
		if (_workspace == null) {
			_workspace = createWorkspace();
			_container.add(_workspace, BorderLayout.CENTER);
		}
		return _workspace;
	}

	public RootPaneContainer getRootPaneContainer() {
		return _rootPaneContainer;
	}

	public Container getDockedFrameContainer() {
		return _container;
	}

	public int getAllowedDockSides() {
		return _allowedDockSides;
	}

	public void setAllowedDockSides(int allowedDockSides) {
		_allowedDockSides = allowedDockSides;
	}

	public boolean isAutohideShowingContentHidden() {
		return _autohideShowingContentHidden;
	}

	public void setAutohideShowingContentHidden(boolean hidden) {
		_autohideShowingContentHidden = hidden;
	}

	public int getInitSplitPriority() {
		return _initSplitPriority;
	}

	public void setInitSplitPriority(int initSplitPriority) {
		_initSplitPriority = initSplitPriority;
	}

	public boolean isShowGripper() {
		return _showGripper;
	}

	public void setShowGripper(boolean showGripper) {
		_showGripper = showGripper;
	}

	public int getUndoLimit() {
		return _undoLimit;
	}

	public void setUndoLimit(int undoLimit) {
		_undoLimit = undoLimit;
	}
}
