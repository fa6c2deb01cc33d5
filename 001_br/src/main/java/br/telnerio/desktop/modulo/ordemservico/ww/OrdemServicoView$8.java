/*
 * Focus listener on the client field that stores the client value in the view's idEntidadeAnterior
 * when focus arrives and runs the view's client-change action whenever focus leaves.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$8 extends FocusAdapter {
    
    final OrdemServicoView view;
    
    OrdemServicoView$8(final OrdemServicoView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        view.idEntidadeAnterior = view.getTxtCliente().getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent arg0) {
        view.executarAlteracaoCliente();
    }
}
