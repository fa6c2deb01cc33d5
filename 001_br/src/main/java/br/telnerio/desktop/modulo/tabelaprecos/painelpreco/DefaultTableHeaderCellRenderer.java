package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class DefaultTableHeaderCellRenderer extends DefaultTableCellRenderer {
	/**
	 * CONSTRUTOR
	 */
	public DefaultTableHeaderCellRenderer() {
		setHorizontalAlignment(-(-2) & 1);
		setHorizontalTextPosition(5 >> 1);
		setVerticalAlignment(-(-3));
		setOpaque((2 & 4 ^ ~2 & 2) != 0);
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// get the JTableHeader for the JTable:
		JTableHeader header = table.getTableHeader();
		if (null != header) {
			setForeground(header.getForeground());
		}

		setIcon(getIcon(table, column));
		setBorder(UIManager.getBorder(MetaVendasPainelItemView.IIiiIiiiiIIii("")));

		return this;
	}

	/**
	 * Get the icon to show in the header or null if no sort order is specified.
	 *
	 * @param table
	 *            . The {@link JTable} for which the Header Cell is rendered
	 * @param column
	 *            . The column index
	 * @return Icon or null, depending on sorting specified for the column
	 */
	protected Icon getIcon(JTable table, int column) {
		Icon icon = null;

		RowSorter.SortKey sortKey = getSortKey(table, column);
		if (sortKey != null && table.convertColumnIndexToView(sortKey.getColumn()) == column) {
			switch (sortKey.getSortOrder()) {
			case ASCENDING:
				icon = UIManager.getIcon(Desconto.IIiiIiiiiIIii(""));
				break;
			case DESCENDING:
				icon = UIManager.getIcon(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
				break;
			case UNSORTED:
			}
		}
		return icon;
	}

	/**
	 * Get the SortKey or null if not sorted
	 *
	 * @param table
	 *            . The {@link JTable} for which the Header Cell is rendered
	 * @param column
	 *            . The column index
	 * @return SortKey or null if not sorted
	 */
	protected RowSorter.SortKey getSortKey(JTable table, int column) {
		RowSorter<?> rowSorter = table.getRowSorter();
		if (rowSorter == null) {
			return null;
		}

		List<?> sortedColumns = rowSorter.getSortKeys();
		if (sortedColumns.size() > 0) {
			return (RowSorter.SortKey) sortedColumns.get(5 >> 3);
		}
		return null;
	}

}
