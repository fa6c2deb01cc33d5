/*
 * After the superclass handles a stopped cell edit, has the view re-check whether the filter
 * button should be enabled.
 */
package br.telnerio.desktop.modulo.compras.ww;

import com.jidesoft.grid.JideCellEditorAdapter;

import javax.swing.event.ChangeEvent;

class GestaoComprasView$2 extends JideCellEditorAdapter
{
    final GestaoComprasView view;
    
    GestaoComprasView$2(final GestaoComprasView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void editingStopped(final ChangeEvent e) {
        super.editingStopped(e);
        this.view.habilitarDesabilitarBtnFiltrar();
    }
}
