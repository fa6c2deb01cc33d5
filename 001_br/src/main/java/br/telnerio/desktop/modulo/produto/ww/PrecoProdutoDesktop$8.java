/*
 * Cell editor for a cost column in the markdown view. On commit it sets the row's cost from the
 * typed value and has the desktop recompute the row with the cost-to-markdown calculation type
 * from the PrecoProdutoRN singleton, then returns the editor value.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$8 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$8(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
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

        ppi.setCusto(value);

        // The type comes from the rule singleton at each commit, as in the margin and markup cost
        // editors, so any change in what it returns applies to the very next edit.
        this.desktop.calcularPreco(ppi, PrecoProdutoRN.getInstance()
                                                      .getTipoCalculoCustoMarkdown(), false);
        return super.getCellEditorValue();
    }
}
