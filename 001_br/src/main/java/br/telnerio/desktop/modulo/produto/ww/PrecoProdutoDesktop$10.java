/*
 * Cell editor for the minimum-quantity column of derived-price rows. On commit it stores the typed
 * decimal on the row and returns the editor value, and it starts no price recalculation.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$10 extends BigDecimalCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$10(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
        super(precisao, escala);
        this.table = table;
        Objects.requireNonNull(desktop);
        this.desktop = desktop;
    }

    @Override
    public Object getCellEditorValue() {
        BigDecimal value = (BigDecimal) super.getCellEditorValue();
        int row = this.table.getEditingRow();
        // Rows in this table must be PrecoProdutoDerivado; any other row type makes this cast
        // throw ClassCastException when the edit commits.
        PrecoProdutoDerivado ppd = (PrecoProdutoDerivado) this.table.getFonteDados().get(row);
        ppd.setQuantidadeMinimaPauta(value);
        return super.getCellEditorValue();
    }
}
