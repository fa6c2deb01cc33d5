/*
 * Builds the table header's popup menu. It starts with an entry that hides the column under the
 * mouse, then adds a check box for each column not listed in colunasEscondidas. Hiding saves a
 * column's current width by identifier and then shrinks its widths to zero. Showing restores the
 * saved width, so a column with no saved width is left as it is. Column identifiers are cast to
 * String, and colunasEscondidas must be set before the menu is customized.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class UnicoTableColumnChooserPopupMenuCustomizer extends TableColumnChooserPopupMenuCustomizer {

	private Map<String, Integer> tamanhoColuna = new HashMap<>();

	private List<String> colunasEscondidas;

	@Override
	public void customizePopupMenu(final JTableHeader header, JPopupMenu menu, int currentMouseColumn) {
		final JTable table = header.getTable();
		JMenuItem hideCurrentColumnMenuItem = new JMenuItem(CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + getDisplayColumnName(table, currentMouseColumn)
				+ Intervalo.IIiiIiiiiIIii(""));
		hideCurrentColumnMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hideColumn(table, currentMouseColumn);
			}
		});
		menu.add(hideCurrentColumnMenuItem);
		TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(menu);

		for (int i = 0; i < table.getColumnCount(); i++) {
			final String identifier = (String) table.getColumnModel().getColumn(i).getIdentifier();
			if (!colunasEscondidas.contains(identifier)) {
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(getDisplayColumnName(table, i));
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The check box state after the click decides the action: checked shows
						// the column, unchecked hides it.
						if (((JCheckBoxMenuItem) e.getSource()).isSelected()) {
							showColumn(table, identifier);
						} else {
							hideColumn(table, identifier);
						}
					}
				});
				menu.add(item);
			}
		}
	}

	@Override
	protected String getDisplayColumnName(JTable table, int column) {
		return table.getColumnModel().getColumn(column).getHeaderValue().toString();
	}

	public void setColunasEscondidas(List<String> colunasEscondidas) {
		this.colunasEscondidas = colunasEscondidas;
	}

	/**
	 * Hide the specific column when the menu item was clicked.
	 */
	@Override
	protected void hideColumn(JTable table, int column) {
		String id = (String) table.getColumnModel().getColumn(column).getIdentifier();
		hideColumn(table, id);
	}

	protected void hideColumn(JTable table, String identifier) {
		TableColumn tableColumn = table.getColumn(identifier);
		// Saved before zeroing, because afterwards the column's width no longer tells its earlier
		// size.
		tamanhoColuna.put(identifier, tableColumn.getWidth());

		// Minimum and maximum both go to zero, so the column cannot be dragged open again.
		tableColumn.setMinWidth(0);
		tableColumn.setMaxWidth(0);
		tableColumn.setPreferredWidth(0);
	}

	protected void showColumn(JTable table, String identifier) {
		TableColumn tableColumn = table.getColumn(identifier);
		Integer tamanho = tamanhoColuna.get(identifier);
		if (tamanho != null) {
			tableColumn.setMinWidth(0);
			// The maximum is reset to a fixed 1024: a column saved at 120 comes back at 120 and
			// can then be dragged no wider than 1024.
			tableColumn.setMaxWidth(1024);
			tableColumn.setPreferredWidth(tamanho);
		}

	}

}
