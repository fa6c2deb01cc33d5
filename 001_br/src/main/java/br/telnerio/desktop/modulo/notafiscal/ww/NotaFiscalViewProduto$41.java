/*
 * Moves focus off btnGravaProduto to the next component when the mouse enters or presses. This
 * fires focus-loss handlers before the button's action, then defers to MouseAdapter.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalViewProduto$41 extends MouseAdapter {
    final NotaFiscalViewProduto notaFiscalViewProduto;
    
    NotaFiscalViewProduto$41(NotaFiscalViewProduto produto) {
      Objects.requireNonNull(produto);
      this.notaFiscalViewProduto = produto;
    }
    
    public void mousePressed(MouseEvent e) {
      // The transfer happens before super is called, so pending field edits are committed first.
      this.notaFiscalViewProduto.btnGravaProduto.transferFocus();
      super.mousePressed(e);
    }
    
    public void mouseEntered(MouseEvent e) {
      this.notaFiscalViewProduto.btnGravaProduto.transferFocus();
      super.mouseEntered(e);
    }
  }
