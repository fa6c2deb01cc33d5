/*
 * Opens the product edit field's prompt on each mouse click, and logs the message of a
 * UnicoMensagemUsuarioException instead of letting it propagate.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ConsultaProdutoNovo$4 extends MouseAdapter {

    final ConsultaProdutoNovo consulta;

    ConsultaProdutoNovo$4(ConsultaProdutoNovo consulta) {
        super();
        Objects.requireNonNull(consulta);
        this.consulta = consulta;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            consulta.getEditProduto().chamaPrompt();
        } catch (UnicoMensagemUsuarioException umux) {
            // Only the message text is kept; the exception object itself is not passed on or
            // shown.
            ConsultaProdutoNovo.logar(umux.getMessage());
        }

    }
}
