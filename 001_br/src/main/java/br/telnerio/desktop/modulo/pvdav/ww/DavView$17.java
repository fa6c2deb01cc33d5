/*
 * Focus listener that rebuilds the view's financing table when the watched field loses focus
 * permanently; temporary losses, such as focus moving to another window, are ignored.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class DavView$17 extends FocusAdapter {
   final DavView davView;

   DavView$17(DavView view) {
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void focusLost(FocusEvent event) {
      super.focusLost(event);
      if (!event.isTemporary()) {
         this.davView.atualizarTabelaFinanciamento();
      }

   }
}
