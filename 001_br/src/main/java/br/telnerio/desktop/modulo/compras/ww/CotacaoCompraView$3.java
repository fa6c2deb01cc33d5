/*
 * Mouse listener for the quotation view. Every click refreshes the details button through
 * exibeBotaoDetalhes, and a double or higher click also calls carregaProdutoAlteracao.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CotacaoCompraView$3
extends MouseAdapter {
    final CotacaoCompraView cotacaoCompraView;

    CotacaoCompraView$3(CotacaoCompraView cotacaoCompraView) {
        this.cotacaoCompraView = cotacaoCompraView;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.cotacaoCompraView.exibeBotaoDetalhes();
        if (e.getClickCount() < 2) return;
        this.cotacaoCompraView.carregaProdutoAlteracao();
    }
}
