/*
 * Text field whose visibility and enabled state are mirrored onto the view's btnDetalhe, so the
 * button appears, hides, enables and disables together with the field.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class NotaFiscalViewProduto$16
extends UnicoTextField {
    final NotaFiscalViewProduto this$0;

    NotaFiscalViewProduto$16(NotaFiscalViewProduto produto, int tamanho, String texto) {
        Objects.requireNonNull(produto);
        // set before super: the superclass constructor may call the overridden setters
        this.this$0 = produto;
        super(tamanho, texto);
    }

    @Override
    public void setVisible(boolean visivel) {
        super.setVisible(visivel);
        // The field's own state is set first, then the button is given the same flag.
        this.this$0.btnDetalhe.setVisible(visivel);
    }

    @Override
    public void setEnabled(boolean habilitado) {
        super.setEnabled(habilitado);
        this.this$0.btnDetalhe.setEnabled(habilitado);
    }
}
