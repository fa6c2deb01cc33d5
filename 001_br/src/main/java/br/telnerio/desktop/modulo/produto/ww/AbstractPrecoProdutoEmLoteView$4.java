/*
 * Price table that hands the look of each unselected cell to the view's shared column styler.
 * After each data refresh, it also moves the selection and focus to the first row's first editable
 * column, so the user can start typing straight away.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.desktop.UnicoTable;

import java.awt.Component;

import javax.swing.table.TableCellRenderer;

class AbstractPrecoProdutoEmLoteView$4 extends UnicoTable<PrecoProduto> {
	final AbstractPrecoProdutoEmLoteView this$0;

	AbstractPrecoProdutoEmLoteView$4(AbstractPrecoProdutoEmLoteView altura) {
		this.this$0 = altura;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		// Selected rows keep the renderer's default selection colours, and only other rows get the
		// view's warning and editable-column styling.
		if (!isRowSelected(row))
			this.this$0.getComponentColunas(component, row, column, this.this$0.table, this.this$0.getColunaAviso(),
					this.this$0.getColunasEditaveis());
		return component;
	}

	public void fireTableDataChanged() {
		super.fireTableDataChanged();
		// An empty or null data source skips the selection, because setRowSelectionInterval(0, 0)
		// needs at least one row; the first editable column is found by name through the view.
		if (!Util.listNullOrEmpty(this.this$0.table.getFonteDados())) {
			this.this$0.table.setRowSelectionInterval(0, 0);
			this.this$0.table.setColumnSelectionInterval(this.this$0.getTable()
					.getIndexColuna(this.this$0.getNomePrimeiraColunaEditavel()), this.this$0.getTable()
					.getIndexColuna(this.this$0.getNomePrimeiraColunaEditavel()));
			this.this$0.table.requestFocus();
		}
	}
}
