/*
 * Cell editor for a price column in the markdown view. On commit it writes the typed value as the
 * row's price and has the desktop recompute the row with TipoCalculoPrecoMarkdown.PRECO_MANUAL,
 * then returns the editor value.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$7 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$7(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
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
        // The price is stored first, so the recalculation that follows works on the edited row
        // with its new price.
        ppi.setPreco(value);

        // recalcular markdown
        this.desktop.calcularPreco(ppi, TipoCalculoPrecoMarkdown.PRECO_MANUAL, false);
        return super.getCellEditorValue();
    }
}
