/*
 * Cell-editor listener that passes each finished checkbox edit in the table to the view's
 * rejeitarDocumento.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.JideCellEditorAdapter;

import java.util.Objects;

import javax.swing.event.ChangeEvent;

/**
 * Listener do editor de celula
 *
 */
class DescontoDocumentoFinanceiroView$7 extends JideCellEditorAdapter {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$7(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        // Exact class comparison, so editors of any other class, subclasses included, are ignored.
        if (e.getSource().getClass().equals(BooleanCheckBoxCellEditor.class)) {
            // The editor value is cast to Boolean and unboxed before being passed on.
            boolean valor = (Boolean) ((BooleanCheckBoxCellEditor) e.getSource()).getCellEditorValue();
            this.view.rejeitarDocumento(valor);
        }

    }
}
