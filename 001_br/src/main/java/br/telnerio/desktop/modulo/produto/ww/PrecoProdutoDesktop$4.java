/*
 * Cell editor for a cost column in the markup view. On commit it writes the typed value as the
 * row's cost and has the desktop recompute the row with the cost-to-markup calculation type from
 * the PrecoProdutoRN singleton. It then returns the editor value.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$4 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$4(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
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
        // The cost is set before the recalculation call, so calcularPreco receives the row with
        // the new cost in place.
        ppi.setCusto(value);
        this.desktop.calcularPreco(ppi, PrecoProdutoRN.getInstance()
                                                      .getTipoCalculoCustoMarkup(), false);
        return super.getCellEditorValue();
    }
}
