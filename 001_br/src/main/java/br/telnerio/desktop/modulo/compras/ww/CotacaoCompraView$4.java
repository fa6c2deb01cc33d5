/*
 * Mouse listener for the quotation view that ignores single clicks and calls
 * carregaFornecedorAlteracao when the click count is two or more.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CotacaoCompraView$4
extends MouseAdapter {
    final CotacaoCompraView cotacaoCompraView;

    CotacaoCompraView$4(CotacaoCompraView cotacaoCompraView) {
        this.cotacaoCompraView = cotacaoCompraView;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2) return;
        this.cotacaoCompraView.carregaFornecedorAlteracao();
    }
}
