package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

/**
 * Mouse listener that moves the focus away from the ecommerce category OK button when the mouse enters it
 */
class EntradaCategoriaEcommerce extends MouseAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    EntradaCategoriaEcommerce(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    /**
     * When the pointer enters the OK button, focus moves to the next component. The inherited
     * handler does nothing.
     */
    @Override
    public void mouseEntered(MouseEvent ev) {
        janela.btnCategoriaEcommerceOk.transferFocus();
        super.mouseEntered(ev);
    }

}
