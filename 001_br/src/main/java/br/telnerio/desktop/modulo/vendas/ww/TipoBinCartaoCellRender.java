/*
 * Sets the cell text for an Integer card type. For 10 and 13, the text comes from a static helper
 * in another class called with an empty string. Any other number, or null, returns the renderer
 * without setting a value. A non-Integer value fails the cast with ClassCastException.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TipoBinCartaoCellRender  extends DefaultTableCellRenderer implements UnicoTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Integer tipo;
        if ((tipo = (Integer) value) != null) {
            // 0x4b & 0x3e is 10, and 0x1d & 0x6f below is 13.
            if (tipo.equals(0x4b & 0x3e)) {
                this.setValue(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
                return this;
            }
            if (tipo.equals(0x1d & 0x6f)) {
                this.setValue(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            }
        }
        return this;
    }
}
