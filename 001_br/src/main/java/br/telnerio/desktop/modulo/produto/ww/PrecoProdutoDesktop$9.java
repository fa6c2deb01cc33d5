/*
 * Cell editor for the markdown percentage column. On commit it stores the typed decimal as the
 * row's markdown percentage and has the desktop recompute the row, then returns the editor value
 * to the table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$9 extends BigDecimalCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$9(PrecoProdutoDesktop desktop, final int precisao, final int escala, UnicoTable table) {
        super(precisao, escala);
        this.table = table;
        Objects.requireNonNull(desktop);
        this.desktop = desktop;
    }

    @Override
    public Object getCellEditorValue() {
        final BigDecimal value = (BigDecimal) super.getCellEditorValue();
        final int row = this.table.getEditingRow();
        final PrecoProdutoInterface ppi = (PrecoProdutoInterface) this.table.getFonteDados()
                                                                            .get(row);
        ppi.setPercentualMarkdown(value);

        // recalcular markdown
        this.desktop.calcularPreco(ppi, TipoCalculoPrecoMarkdown.PRECO_AUTOMATICO, false);
        return super.getCellEditorValue();
    }
}
