/*
 * Packaging table that hands the look of each unselected cell to the view's shared column styler,
 * passing the packaging table with its own warning column and editable columns.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

class AbstractPrecoProdutoEmLoteView$8 extends UnicoTable<PrecoProdutoDerivado> {
	final AbstractPrecoProdutoEmLoteView this$0;

	AbstractPrecoProdutoEmLoteView$8(AbstractPrecoProdutoEmLoteView altura) {
		this.this$0 = altura;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		// Selected rows keep the default selection colours; other rows go through the same styler
		// as the price table, but with the packaging column sets.
		if (!isRowSelected(row))
			this.this$0.getComponentColunas(component, row, column, this.this$0.tableEmbalagem,
					this.this$0.getColunaAvisoEmbalagem(), this.this$0.getColunasEditaveisEmbalagem());
		return component;
	}
}
