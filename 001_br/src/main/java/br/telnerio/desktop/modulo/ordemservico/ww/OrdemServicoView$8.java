package br.telnerio.desktop.modulo.ordemservico.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class OrdemServicoView$8 extends FocusAdapter {
    
    final OrdemServicoView this$0;
    
    OrdemServicoView$8(final OrdemServicoView f) {
        Objects.requireNonNull(f);
        this$0 = f;
        super();
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // Stores the client held when focus arrived for executarAlteracaoCliente, which runs on
        // every focus loss with no local change check.
        this$0.idEntidadeAnterior = this$0.getTxtCliente().getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent arg0) {
        this$0.executarAlteracaoCliente();
    }
}
