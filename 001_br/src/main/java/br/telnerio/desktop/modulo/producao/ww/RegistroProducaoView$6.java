/*
 * Input table for the production view. Columns 3 and 4 are formatted with each input's own decimal
 * places, and column 4 of unselected rows is shaded by whether enough stock is available.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.Component;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
class RegistroProducaoView$6 extends UnicoTable<RegistroProducaoInsumo> {

	final RegistroProducaoView view;

	RegistroProducaoView$6(RegistroProducaoView registroProducaoView, List<UnicoTableModelTwoColuna> obj) {
		Objects.requireNonNull(registroProducaoView);
		view = registroProducaoView;
		super(obj);
	}

	public TableCellRenderer getCellRenderer(int row, int col) {
		RegistroProducaoInsumo insumo;
		TableCellRenderer tablecellrenderer = super.getCellRenderer(row, col);
		// Columns 3 and 4 replace the default renderer with one built from the row input's decimal
		// places; other columns keep the renderer from the parent.
		if (col == 3 || col == 4) {
			insumo = getObjeto(row);
			tablecellrenderer = new BigDecimalCellRenderer(0, insumo.getCasasDecimais());
		}
		return tablecellrenderer;
	}

	public Component prepareRenderer(TableCellRenderer tablecellrenderer, int row, int col) {
		Component component = super.prepareRenderer(tablecellrenderer, row, col);
		// Selected rows keep the colors set by the parent, so the selection stays visible.
		if (!isRowSelected(row)) {
			if (col == 4) {
				RegistroProducaoInsumo registroinsumo;
				registroinsumo = getObjeto(row);
				if (registroinsumo != null) {
					// For example, 2 available against 5 needed compares below zero and paints
					// red; an equal or larger amount paints green.
					if (registroinsumo.getQuantidadeDisponivel().compareTo(registroinsumo.getQuantidadeNecessaria()) < 0) {
						component.setBackground(UnicoPaletaCor.RED.getCor());
					} else {
						component.setBackground(UnicoPaletaCor.GREEN.getCor());
					}
				}
			} else {
				// Other columns are reset to white, because the default renderer component is
				// reused from cell to cell and would otherwise keep a red or green background.
				component.setBackground(UnicoPaletaCor.WHITE.getCor());
			}
		}
		return component;
	}
}
