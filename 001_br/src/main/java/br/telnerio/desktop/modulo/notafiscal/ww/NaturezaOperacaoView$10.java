/*
 * Mouse listener that calls the view's alterarEstado on a click count of two or more; single
 * clicks do nothing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NaturezaOperacaoView$10 extends MouseAdapter {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$10(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void mouseClicked(MouseEvent event) {
      if (event.getClickCount() >= 2) {
         this.view.alterarEstado();
      }

   }
}
