/*
 * Cell editor for a price column in the margin view. When an edit commits, it stores the typed
 * value as the row object's price and asks the owning desktop to recompute that row in
 * manual-price margin mode. It then returns the editor value to the table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$1 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$1(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
        super(precisao, escala);
        this.table = table;
        Objects.requireNonNull(desktop);
        this.desktop = desktop;
    }

    @Override
    public Object getCellEditorValue() {
        BigDecimal value = (BigDecimal) super.getCellEditorValue();
        int row = this.table.getEditingRow();
        // The editing row index selects the object in the table's data source list, and the cast
        // requires every entry there to implement PrecoProdutoInterface.
        PrecoProdutoInterface ppi = (PrecoProdutoInterface) this.table.getFonteDados().get(row);
        // The price is written before calcularPreco runs, so the recalculation receives the row
        // with the new price already set.
        ppi.setPreco(value);

        // recalcular margem
        this.desktop.calcularPreco(ppi, TipoCalculoPrecoMargem.PRECO_MANUAL, false);
        return super.getCellEditorValue();
    }
}
