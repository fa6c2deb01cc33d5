/*
 * Cell editor for a percentage column whose meaning depends on a flag fixed at construction. With
 * the flag set, the typed value becomes the row's gross-profit margin percentage; otherwise it
 * becomes the profit margin percentage. In both cases the desktop then recomputes the row in the
 * matching manual calculation mode, and the editor value goes back to the table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.UnicoTable;

import java.math.BigDecimal;
import java.util.Objects;

class PrecoProdutoDesktop$3 extends BigDecimalCellEditor {
    final UnicoTable table;
    /**
     * Final and set only by the constructor, so a given editor instance always writes the same
     * percentage field.
     */
    final boolean precificarPorLucroBruto;
    final PrecoProdutoDesktop desktop;

    PrecoProdutoDesktop$3(PrecoProdutoDesktop desktop, final int precisao, final int escala, UnicoTable table,
                          boolean precificarPorLucroBruto) {
        super(precisao, escala);
        this.table = table;
        this.precificarPorLucroBruto = precificarPorLucroBruto;
        Objects.requireNonNull(desktop);
        this.desktop = desktop;
    }

    @Override
    public Object getCellEditorValue() {
        final BigDecimal value = (BigDecimal) super.getCellEditorValue();
        final int row = this.table.getEditingRow();
        final PrecoProdutoInterface ppi = (PrecoProdutoInterface) this.table.getFonteDados()
                                                                            .get(row);

        // Each branch pairs its setter with the calculation type of the same family
        // (LUCRO_BRUTO_MANUAL or LUCRO_MANUAL), so the recalculation starts from the field that
        // was just written.
        if (this.precificarPorLucroBruto) {
            ppi.setPercentualLucroBrutoMargem(value);

            // recalcular margem
            this.desktop.calcularPreco(ppi, TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL, false);
        }        // precificar por lucro
        else {
            ppi.setPercentualLucroMargem(value);

            // recalcular margem
            this.desktop.calcularPreco(ppi, TipoCalculoPrecoMargem.LUCRO_MANUAL, false);
        }

        return super.getCellEditorValue();
    }
}
