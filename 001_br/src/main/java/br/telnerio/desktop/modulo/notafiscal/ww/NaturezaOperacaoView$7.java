/*
 * Mouse listener that moves focus off the incentive save button as soon as the pointer enters,
 * before MouseAdapter's default handling.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NaturezaOperacaoView$7 extends MouseAdapter {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$7(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void mouseEntered(MouseEvent event) {
      this.view.btnGravarImpostoIncentivado.transferFocus();
      super.mouseEntered(event);
   }
}
