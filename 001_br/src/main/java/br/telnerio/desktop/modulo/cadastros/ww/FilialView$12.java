/*
 * Mouse listener that asks the owning FilialView to update its signatory data on a double click.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class FilialView$12 extends MouseAdapter {
   final FilialView filialView;

   FilialView$12(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void mouseClicked(MouseEvent event) {
      // 5 >> 1 is 2, so a single click does nothing and two or more clicks in a burst call
      // updateSignatario.
      if (event.getClickCount() >= 5 >> 1) {
         this.filialView.updateSignatario();
      }

   }
}
