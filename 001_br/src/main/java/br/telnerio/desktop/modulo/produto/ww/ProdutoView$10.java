/*
 * Auto-completion combo whose every value assignment, after the superclass handles it, makes the
 * view reload the brand combo through carregaComboMarca.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ProdutoView$10
extends UnicoAutoCompletionComboBox {
    ProdutoView$10(ProdutoView produtoView, String texto, Integer numero) {
        super(texto, numero);
        this.produtoView = produtoView;
    }

    @Override
    public void setValor(Object valor) {
        super.setValor(valor);
        this.produtoView.carregaComboMarca();
    }

    final ProdutoView produtoView;
}
