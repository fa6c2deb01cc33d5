/*
 * Table of TomadaPrecoItem rows whose renderer colours column 4 by comparing the supplier quantity
 * with the requested quantity, and paints every other cell white.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class TomadaPrecoView$4 extends UnicoTable<TomadaPrecoItem> {
	
	final TomadaPrecoView outerView;
	
	TomadaPrecoView$4(TomadaPrecoView view, List<UnicoTableModelTwoColuna> lista) {
		super(lista);
		this.outerView = view;
	}
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// The supplier quantity column is coloured by comparing it with the requested quantity
		if (column == 4) {
			final TomadaPrecoItem reg = this.getFonteDados().get(row);
			TableCellRenderer c;
			if ((c = super.getCellRenderer(row, column)) != null) {
				// The checks run in order: gray comes first, so compareTo is reached only when
				// Util.bigDecimalNullOrZero is false for the supplier quantity.
				if (Util.bigDecimalNullOrZero(reg.getQuantidadeFornecedor())) {
					((Component) c).setBackground(UnicoPaletaCor.GRAY.getCor());
					return c;
				} else if (reg.getQuantidadeFornecedor().compareTo(reg.getQuantidadeSolicitada()) < 0) {
					((Component) c).setBackground(UnicoPaletaCor.YELLOW.getCor());
					return c;
				} else if (reg.getQuantidadeFornecedor().compareTo(reg.getQuantidadeSolicitada()) > 0) {
					((Component) c).setBackground(UnicoPaletaCor.RED.getCor());
					return c;
				} else {
					((Component) super.getCellRenderer(row, column)).setBackground(UnicoPaletaCor.GREEN.getCor());
					// With a requested quantity of 10, a supplier quantity of 8 gives yellow, 12
					// gives red and 10 gives green; BigDecimal compareTo ignores scale, so 10.00
					// also gives green.
					return c;
				}
			}
		}
		((Component) super.getCellRenderer(row, column)).setBackground(Color.WHITE);
		// The white reset keeps a colour set for column 4 from carrying over to later cells that
		// reuse the same renderer.
		return super.getCellRenderer(row, column);
	}
}
