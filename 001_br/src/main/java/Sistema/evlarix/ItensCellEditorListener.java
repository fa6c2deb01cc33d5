/*
 * Forwards the end of a cell edit in the item table to
 * DividirPedidoAcao.marcarDesmarcarItem(false); cancelled edits do nothing.
 */
package Sistema.evlarix;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class ItensCellEditorListener implements CellEditorListener {

    private final DividirPedidoAcao acao;

    ItensCellEditorListener(final DividirPedidoAcao acao) {
        this.acao = acao;
    }

    @Override
    public void editingCanceled(final ChangeEvent e) {
    }

    @Override
    public void editingStopped(final ChangeEvent e) {
        acao.marcarDesmarcarItem(false);
    }

}
