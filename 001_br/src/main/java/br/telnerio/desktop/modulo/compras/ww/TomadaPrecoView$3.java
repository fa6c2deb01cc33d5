/*
 * Table of TomadaPreco rows whose renderer paints one column with the colour of each row's status
 * palette and every other cell white; the column test mask evaluates to 7.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class TomadaPrecoView$3 extends UnicoTable<TomadaPreco> {
	
	final TomadaPrecoView outerView;
	
	TomadaPrecoView$3(TomadaPrecoView view, List<UnicoTableModelTwoColuna> lista) {
		super(lista);
		this.outerView = view;
	}
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// The status column is painted with the status colour
		if (column == (0x4f & 0x37)) {
			// The row index passed in is used directly as an index into the getFonteDados list.
			TomadaPreco reg = getFonteDados().get(row);
			TableCellRenderer c;
			if ((c = super.getCellRenderer(row, column)) != null) {
				((Component) c).setBackground(reg.getStatusTomadaPreco().getCorPaleta().getCor());
				return c;
			}
		}
		((Component) super.getCellRenderer(row, column)).setBackground(Color.WHITE);
		// A background set on the renderer stays on it, so every other cell resets it to white;
		// otherwise a status colour would carry over to later cells.
		return super.getCellRenderer(row, column);
	}
}
