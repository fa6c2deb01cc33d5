/*
 * Mouse listener that moves keyboard focus from btnGravaServico to the next component in the focus
 * order whenever the mouse is pressed or enters.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class PedidoCompraViewServico$2 extends MouseAdapter {
    final PedidoCompraViewServico servico;

    PedidoCompraViewServico$2(final PedidoCompraViewServico servico) {
        Objects.requireNonNull(servico);
        this.servico = servico;
        super();
    }
    
    @Override
    public void mousePressed(final MouseEvent e) {
        // Focus moves first; the MouseAdapter default that follows does nothing.
        servico.btnGravaServico.transferFocus();
        super.mousePressed(e);
    }
    
    @Override
    public void mouseEntered(final MouseEvent e) {
        servico.btnGravaServico.transferFocus();
        super.mouseEntered(e);
    }
}
