/*
 * Text field for the service panel whose visibility and enabled state are mirrored onto the button
 * from getBtnDetalheServico.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class PedidoCompraViewServico$3 extends UnicoTextField {
    final PedidoCompraViewServico servico;

    PedidoCompraViewServico$3(final PedidoCompraViewServico servico, final int width, final String label) {
        Objects.requireNonNull(servico);
        this.servico = servico;
        super(width, label);
    }
    
    @Override
    public void setVisible(final boolean enable) {
        // The field changes first and the button then follows the same flag, so hiding or
        // disabling the field always does the same to the button.
        super.setVisible(enable);
        servico.getBtnDetalheServico().setVisible(enable);
    }
    
    @Override
    public void setEnabled(final boolean enable) {
        super.setEnabled(enable);
        servico.getBtnDetalheServico().setEnabled(enable);
    }
}
