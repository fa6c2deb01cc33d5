/*
 * Mouse listener for the service panel that calls alterarServico when the user double-clicks.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class PedidoCompraViewServico$1 extends MouseAdapter {
    final PedidoCompraViewServico servico;

    PedidoCompraViewServico$1(final PedidoCompraViewServico servico) {
        Objects.requireNonNull(servico);
        this.servico = servico;
        super();
    }
    
    @Override
    public void mouseClicked(final MouseEvent e) {
        // Single, triple and other clicks do nothing.
        if (e.getClickCount() == 2) {
            servico.alterarServico();
        }
    }
}
