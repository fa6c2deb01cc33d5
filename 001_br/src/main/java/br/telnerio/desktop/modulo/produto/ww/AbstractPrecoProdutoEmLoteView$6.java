/*
 * Header click handler that sorts the view's price list by the clicked column and keeps only that
 * column in the view's sort-state map. It flips between ascending and descending on repeated
 * clicks, then refreshes the table and repaints the header.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.desktop.TipoOrdenacaoColunaTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

class AbstractPrecoProdutoEmLoteView$6 extends MouseAdapter {
	final AbstractPrecoProdutoEmLoteView view;

	AbstractPrecoProdutoEmLoteView$6(AbstractPrecoProdutoEmLoteView view) {
		this.view = view;
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
	}

	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e))
			return;
		JTableHeader header = (JTableHeader) e.getSource();
		int col = header.getColumnModel().getColumnIndexAtX(e.getX());
		String ID = col < 0 ? null : (String) header.getColumnModel().getColumn(col).getIdentifier();
		// Index -1 means the click missed every column, and index 0 is excluded too, so the first
		// column never sorts; column identifiers must be Strings because of the cast above.
		if ((col <= 0) || (Util.stringNullOrEmpty(ID)))
			return;
		TipoOrdenacaoColunaTable ordena = null;
		TipoOrdenacaoColunaTable currOrder = (TipoOrdenacaoColunaTable) this.view.colunaOrdenada.get(ID);

		// The map is cleared before the new order is stored, so at most one column is marked as
		// sorted at a time.
		this.view.colunaOrdenada.clear();
		// Only a stored ascending order leads to descending; no entry or descending gives
		// ascending, so clicks go ascending, descending, ascending. Descending reuses the same
		// comparator with its arguments swapped.
		if ((currOrder != null) && (!TipoOrdenacaoColunaTable.DESCENDENTE.equals(currOrder))) {
			ordena = TipoOrdenacaoColunaTable.DESCENDENTE;
			this.view.table.getFonteDados().sort((PrecoProduto o1, PrecoProduto o2) -> {
				return this.view.getOrdemColunaGRID(ID, o2, o1);
			});
		} else {
			ordena = TipoOrdenacaoColunaTable.ASCENDENTE;
			this.view.table.getFonteDados().sort((PrecoProduto o1, PrecoProduto o2) -> {
				return this.view.getOrdemColunaGRID(ID, o1, o2);
			});
		}

		this.view.colunaOrdenada.put(ID, ordena);

		// The list was sorted in place, so the table must be told its data changed, and the header
		// repaint redraws any sort indicator.
		this.view.table.fireTableDataChanged();
		this.view.table.getTableHeader().repaint();
	}
}
