/*
 * Tabs are tracked by the index they were inserted at. insertTab records each tab's title,
 * component and icon in tabs, and addTab also passes through it. hideTab copies that record into
 * hidenTabs and removes the tab from the pane. showTab puts it back at the same index and drops
 * the hidden record. Counts and titles are read from tabs, which hiding leaves untouched, so
 * hidden tabs are still counted there.
 */
package br.telnerio.desktop;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Permite ocultar e reexibir abas pelo índice em que foram inseridas.
 */
public class UnicoTabbedPane extends JTabbedPane {

	public static final long serialVersionUID = -2916837311722885441L;

	private Map<Integer, Tab> hidenTabs = new HashMap<>();
	private Map<Integer, Tab> tabs = new HashMap<>();

	public void hideTab(int index) {
		if (!hidenTabs.containsKey(index)) {
			Tab tab = tabs.get(index);
			if (tab != null) {
				// The tab's current position can differ from its insertion index once earlier tabs
				// are hidden, so the component's position is looked up before it is removed.
				int tabIndex = indexOfComponent(tab.getComponente());
				hidenTabs.put(index, new Tab(tab.getTitulo(), tab.getComponente(), tab.getIcone()));
				removeTabAt(tabIndex);
			}
		}
	}

	public void showTab(int index) {
		Tab tab = hidenTabs.get(index);
		if (tab != null) {
			// While earlier tabs are still hidden, the pane may hold fewer tabs than the index. An
			// index past the count is appended instead: index 4 with two tabs shown goes to the
			// end, while index 2 with two tabs shown is inserted at 2.
			if (index > this.getTabCount()) {
				addTab(tab.getTitulo(), tab.getIcone(), tab.getComponente(), null);
			} else {
				insertTab(tab.getTitulo(), tab.getIcone(), tab.getComponente(), null, index);
			}
			hidenTabs.remove(index);
		}
	}

	public boolean isTabVisivel(int indice) {
		// Indices that were never hidden have no entry, so they count as visible.
		return hidenTabs.get(indice) == null;
	}

	public int getRealTabCount() {
		return tabs.size();
	}

	public String getRealTitleAt(int tabIndex) {
		return tabs.get(tabIndex).getTitulo();
	}

	public Component getComponentTab(int tabIndex) {
		return tabs.get(tabIndex).getComponente();
	}

	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		tabs.put(index, new Tab(title, component, icon));
	}

	private static class Tab {

		private String titulo;
		private Component componente;
		private Icon icone;

		public Tab(String titulo, Component componente, Icon icone) {
			super();
			this.titulo = titulo;
			this.componente = componente;
			this.icone = icone;
		}

		public Component getComponente() {
			return componente;
		}

		public Icon getIcone() {
			return icone;
		}

		public String getTitulo() {
			return titulo;
		}
	}
}
