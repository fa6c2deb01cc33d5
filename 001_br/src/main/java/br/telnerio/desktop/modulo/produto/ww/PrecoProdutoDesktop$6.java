/*
 * Cell editor for the markup percentage column. On commit it stores the typed decimal as the row's
 * markup percentage and has the desktop recompute the row with TipoCalculoPrecoMarkup.MARKUP.
 * Unlike the price and cost editors, it builds on BigDecimalCellEditor and not on PrecoCellEditor.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$6 extends BigDecimalCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    /**
     * Precision and scale are handed unchanged to the base editor, which produces the BigDecimal
     * that getCellEditorValue later casts.
     */
    PrecoProdutoDesktop$6(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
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

        // The percentage must be on the row before calcularPreco runs, because the row object is
        // the only input the recalculation receives besides the calculation type.
        ppi.setPercentualMarkup(value);

        // recalcular markup
        this.desktop.calcularPreco(ppi, TipoCalculoPrecoMarkup.MARKUP, false);
        return super.getCellEditorValue();
    }
}
