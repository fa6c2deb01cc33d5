/*
 * Item table for the return that recalculates the view's totals on every data change, shows
 * columns 2 through 5 with a decimal renderer, and colours unselected rows by kit type.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class DevolucaoView$4 extends UnicoTable<DevolucaoItem> {

	public static final long serialVersionUID = -3733522262340984356L;
	final DevolucaoView devolucaoView;

	DevolucaoView$4(DevolucaoView devolucaoview, List aNaoIncluirAtributos) {
		super(aNaoIncluirAtributos);
		devolucaoView = devolucaoview;
	}


	public void fireTableDataChanged() {
		// Totals are computed before the superclass notifies listeners of the change.
		devolucaoView.calcularTotais();
		super.fireTableDataChanged();
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		int lIndex = column;
		// Exclusive bounds: only columns 2, 3, 4 and 5 get a new BigDecimalCellRenderer on each
		// call.
		if (lIndex > 1 && lIndex < 6)
			return new BigDecimalCellRenderer();
		return super.getCellRenderer(row, lIndex);
	}

	public Component prepareRenderer(TableCellRenderer rend, int rowIndex,
			int columnIndex) {
		Component comp = super.prepareRenderer(rend, rowIndex, columnIndex);
		// Selected rows keep the default selection colours.
		if (!isRowSelected(rowIndex)) {
			DevolucaoItem item = (DevolucaoItem) ( (DevolucaoView) devolucaoView).getTableItens().getObjeto(
					rowIndex);
			if (item != null) {
				// Kit parents are gray and bold, kit components light gray, and all other items
				// white. Rows with no item keep the renderer defaults.
				if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
					comp.setBackground(Color.GRAY);
					comp.setFont(new Font(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
							Font.BOLD, 12));
					comp.setForeground(Color.BLACK);
				} else if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
					comp.setBackground(Color.LIGHT_GRAY);
					comp.setForeground(Color.BLACK);
				} else {
					comp.setForeground(Color.BLACK);
					comp.setBackground(Color.WHITE);
				}
			}
		}
		return comp;
	}
}
