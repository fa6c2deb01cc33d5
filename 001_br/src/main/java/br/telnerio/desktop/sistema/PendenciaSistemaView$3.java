/*
 * Mouse listener for the pending-items view: each click first shows the selected item's solution,
 * then a qualifying click runs the view's action, logging a user-message exception at INFO level
 * instead of propagating it.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PendenciaSistemaView$3 extends MouseAdapter {

    final PendenciaSistemaView view;

    @Override
    public void mouseClicked(MouseEvent e) {
        this.view.exibeSolucaoPendencia();
        // A double click runs the pending item's action
        if (this.view.podeExecutar && e.getClickCount() == 5 >> 1) {
            try {
                this.view.executaAcao();
            } catch (UnicoMensagemUsuarioException ue) {
                LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.INFO, ue.getMessage());
            }
        }
    }

    PendenciaSistemaView$3(PendenciaSistemaView view) {
        this.view = view;
    }
}
