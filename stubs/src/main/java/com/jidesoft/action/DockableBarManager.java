// Stand-in for the commercial JIDE action DockableBarManager (not served by any registry): keeps the command bars by key and shows them, in their init order, above the workspace.
package com.jidesoft.action;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class DockableBarManager {

	private final JPanel _barArea = new JPanel();
	private final Map<String, CommandBar> _bars = new LinkedHashMap<String, CommandBar>();
	private DockableBarPopupMenuCustomizer _popupMenuCustomizer;
	private boolean _floatable = true;
	private boolean _hidable = true;
	private boolean _rearrangable = true;
	private final MouseAdapter _popupListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
	};

	public DockableBarManager() {
		_barArea.setLayout(new BoxLayout(_barArea, BoxLayout.Y_AXIS));
	}

	/** The panel that holds the bars. */
	public JPanel getBarArea() {
		return _barArea;
	}

	public void addDockableBar(CommandBar bar) {
		CommandBar old = _bars.put(bar.getKey(), bar);
		if (old != null) {
			old.removeMouseListener(_popupListener);
		}
		bar.addMouseListener(_popupListener);
		bar.setFloatable(_floatable && bar.isFloatable());
		relayout();
	}

	public void removeDockableBar(String key) {
		CommandBar bar = _bars.remove(key);
		if (bar != null) {
			bar.removeMouseListener(_popupListener);
			relayout();
		}
	}

	public void removeAllDockableBars() {
		for (CommandBar bar : _bars.values()) {
			bar.removeMouseListener(_popupListener);
		}
		_bars.clear();
		relayout();
	}

	public CommandBar getDockableBar(String key) {
		return _bars.get(key);
	}

	public List<String> getAllDockableBarNames() {
		return new ArrayList<String>(_bars.keySet());
	}

	private void relayout() {
		_barArea.removeAll();
		List<CommandBar> bars = new ArrayList<CommandBar>(_bars.values());
		// Every bar is stacked in its own row above the workspace, ordered by init index and then
		// subindex, and its init side is ignored. A bar that JIDE would dock at the bottom or a
		// side shows at the top here.
		bars.sort(Comparator.comparingInt(CommandBar::getInitIndex).thenComparingInt(CommandBar::getInitSubindex));
		for (CommandBar bar : bars) {
			bar.setAlignmentX(Component.LEFT_ALIGNMENT);
			_barArea.add(bar);
		}
		_barArea.revalidate();
		_barArea.repaint();
	}

	private void maybeShowPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || _popupMenuCustomizer == null) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		_popupMenuCustomizer.customizePopupMenu(popup, this, e.getComponent());
		if (popup.getComponentCount() > 0) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public DockableBarPopupMenuCustomizer getDockableBarPopupMenuCustomizer() {
		return _popupMenuCustomizer;
	}

	public void setDockableBarPopupMenuCustomizer(DockableBarPopupMenuCustomizer customizer) {
		_popupMenuCustomizer = customizer;
	}

	public boolean isFloatable() {
		return _floatable;
	}

	public void setFloatable(boolean floatable) {
		_floatable = floatable;
		for (CommandBar bar : _bars.values()) {
			bar.setFloatable(floatable);
		}
	}

	/**
	 * The hidable and rearrangable flags are only stored: nothing in this stub hides bars or lets
	 * the user drag them to new places, as JIDE's manager does.
	 */
	public boolean isHidable() {
		return _hidable;
	}

	public void setHidable(boolean hidable) {
		_hidable = hidable;
	}

	public boolean isRearrangable() {
		return _rearrangable;
	}

	public void setRearrangable(boolean rearrangable) {
		_rearrangable = rearrangable;
	}
}
