/*
 * Cell editor for a price column in the markup view. On commit it stores the typed value as the
 * row's price and has the desktop recompute the row with TipoCalculoPrecoMarkup.PRECO_MANUAL, then
 * returns the editor value to the table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$5 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$5(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
        super(precisao, escala);
        this.table = table;
        Objects.requireNonNull(desktop);
        this.desktop = desktop;
    }

    @Override
    public Object getCellEditorValue() {
        BigDecimal value = (BigDecimal) super.getCellEditorValue();
        int row = this.table.getEditingRow();
        PrecoProdutoInterface ppi = (PrecoProdutoInterface) this.table.getFonteDados().get(row);
        // Setting the price first is what lets the manual-price recalculation start from the value
        // the user just entered.
        ppi.setPreco(value);

        // recalcular markup
        this.desktop.calcularPreco(ppi, TipoCalculoPrecoMarkup.PRECO_MANUAL, false);
        return super.getCellEditorValue();
    }
}
