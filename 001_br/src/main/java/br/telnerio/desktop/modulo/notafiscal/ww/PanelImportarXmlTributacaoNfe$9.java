/*
 * Mirrors a change made to the first row's combo cell of the ICMS-ST table into the rows below it.
 * When the combo gains focus, its current selection is stored in valor. When it loses focus for
 * good while the edited cell is row 0, column 1 and the selection differs from valor, the new
 * value is put into each later row's map and each changed cell is repainted.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

class PanelImportarXmlTributacaoNfe$9
extends FocusAdapter {
    /**
     * Selection captured when focus arrives; focusLost compares against it, so just opening and
     * leaving the combo without changing it copies nothing.
     */
    TipoAcaoImportacaoImpostosXmlNfe valor = null;
    final JComboBox combo;
    final PanelImportarXmlTributacaoNfe panel;

    PanelImportarXmlTributacaoNfe$9(PanelImportarXmlTributacaoNfe panel, JComboBox combo) {
        this.combo = combo;
        Objects.requireNonNull(panel);
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = (TipoAcaoImportacaoImpostosXmlNfe)this.combo.getSelectedItem();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // The table's selected row and column identify which cell the combo was editing; only row
        // 0, column 1 acts as the source.
        int n = this.panel.getTableIcmsSt().getSelectedRow();
        int n2 = this.panel.getTableIcmsSt().getSelectedColumn();
        // A change in the first row's combo is copied to all following rows
        if (!Util.isTemporary(focusEvent) && n == 0 && n2 == 1 && !this.valor.equals(this.combo.getSelectedItem())) {
            List list = this.panel.getTableIcmsSt().getFonteDados();
            // Starts at 1 so the source row itself is not rewritten: with 4 rows, rows 1, 2 and 3
            // receive the value.
            int n3 = 1;
            while (n3 < list.size()) {
                HashMap hashMap = (HashMap)list.get(n3);
                hashMap.put(SwingExceptionHandler.IIiiIiiiiIIii(""), this.combo.getSelectedItem());
                // Each changed cell is announced separately so the table repaints the new values
                // that were written straight into the data list.
                this.panel.getTableIcmsSt().getModelo().fireTableCellUpdated(n3, 1);
                ++n3;
            }
            // Selection is put back on the source row after the loop.
            this.panel.getTableIcmsSt().setRowSelectionInterval(0, 0);
        }
    }
}
