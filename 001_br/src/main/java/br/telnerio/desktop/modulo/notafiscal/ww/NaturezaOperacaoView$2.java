/*
 * Mouse listener that calls the view's alterarIncentivoFiscal on a click count of two or more;
 * single clicks are ignored.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NaturezaOperacaoView$2 extends MouseAdapter {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$2(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void mouseClicked(MouseEvent event) {
      if (event.getClickCount() >= 2) {
         this.view.alterarIncentivoFiscal();
      }

   }
}
