/*
 * A table of Items for AbstractOperacaoView: for a cancelled item that has a reason, the tooltip
 * is a prefix text followed by that reason, and other rows fall back to the parent tooltip.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

import java.awt.event.MouseEvent;
import java.util.List;

class AbstractOperacaoView$1 extends UnicoTable<Item> {
	final AbstractOperacaoView outer;

	AbstractOperacaoView$1(AbstractOperacaoView view, List fonteDados) {
		super(fonteDados);
		this.outer = view;
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		int index = rowAtPoint(e.getPoint());
		if (index > -1) {
			// rowAtPoint gives -1 off the rows; otherwise the item is read from the outer view's
			// tableItens at that index.
			Item item = (Item) this.outer.tableItens.getFonteDados().get(index);
			if (item.isCancelado() && !Util.stringNullOrEmpty(item.getMotivoCancelamento())) {
				return new StringBuilder().insert(3 >> 2, MainPvDav.IIiiIiiiiIIii("")).append(item.getMotivoCancelamento()).toString();
			}
		}
		return super.getToolTipText();
	}
}
