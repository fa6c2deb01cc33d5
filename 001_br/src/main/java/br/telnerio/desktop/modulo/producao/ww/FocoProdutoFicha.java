/*
 * Focus listener for the view's editProdutoFicha field. When that field loses focus permanently
 * and holds a product, it sets both cost fields to the product's cost decimal places. It then
 * calls populaFicha and verificaImagemProduto on the view, in that order.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.Produto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocoProdutoFicha extends FocusAdapter {

    final FichaTecnicaView fichaTecnicaView;

    FocoProdutoFicha(final FichaTecnicaView fichaTecnicaView) {
        super();
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public void focusLost(FocusEvent fe) {
        if (!fe.isTemporary()) {
            // Only read on permanent loss; a temporary loss leaves every field unchanged.
            final Produto produto = this.fichaTecnicaView.editProdutoFicha.getValor();
            // A null product leaves the cost fields and the ficha as they were.
            if (produto != null) {
                // Ajusta as casas decimais dos campos de custo conforme o produto.
                fichaTecnicaView
                        .getEditCustoTotal()
                        .setCasasDecimais(produto.getCasasDecimaisPrecoCusto());
                fichaTecnicaView
                        .getEditCustoUnitario()
                        .setCasasDecimais(produto.getCasasDecimaisPrecoCusto());
                fichaTecnicaView.populaFicha();
                fichaTecnicaView.verificaImagemProduto(produto);
            }
        }
    }
}
