/*
 * Cell editor for a cost column in the margin view. On commit it sets the row's cost from the
 * typed value and has the desktop recompute the row, using the cost-to-margin calculation type
 * supplied by the PrecoProdutoRN singleton.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$2 extends PrecoCellEditor {
    final UnicoTable table;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$2(PrecoProdutoDesktop desktop, int precisao, int escala, UnicoTable table) {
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
        ppi.setCusto(value);
        // The calculation type is fetched on each commit instead of being a fixed constant, so
        // whatever the rule object returns at that moment decides how the new cost is applied.
        this.desktop.calcularPreco(ppi, PrecoProdutoRN.getInstance()
                                                      .getTipoCalculoCustoMargem(), false);
        return super.getCellEditorValue();
    }
}
