/*
 * Mouse listener that calls the view's alterarImpostoIncentivado on a click count of two or more,
 * after the default MouseAdapter handling.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NaturezaOperacaoView$8 extends MouseAdapter {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$8(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void mouseClicked(MouseEvent event) {
      super.mouseClicked(event);
      if (event.getClickCount() >= 2) {
         this.view.alterarImpostoIncentivado();
      }

   }
}
