/*
 * Key-release listener: for the quantity field it refreshes the discount on every key except
 * Enter, and it recalculates the price after every key release it receives.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DavView$20 extends KeyAdapter {
   final DavView davView;

   DavView$20(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void keyReleased(KeyEvent event) {
      // quantity changes other than Enter refresh the discount
      if (event.getComponent() == this.davView.getTxtQtde() && event.getKeyCode() != ('j' & 31)) {
         // ('j' & 31) is 106 & 31 = 10, the Enter key code, so Enter skips this update.
         this.davView.atualizaDesconto();
      }

      // Runs on every key release, after any discount update.
      this.davView.calculaPreco();
   }
}
