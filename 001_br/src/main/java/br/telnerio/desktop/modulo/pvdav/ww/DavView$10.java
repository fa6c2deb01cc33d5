/*
 * Combo box whose setEnabled also sets focusability to the same flag, so a disabled combo drops
 * out of keyboard focus traversal.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;

import java.util.Objects;

class DavView$10 extends UnicoUnidadeMedidaEmbalagemComboBox {
   final DavView davView;

   DavView$10(DavView view) {
      // A null view fails here with NullPointerException before the superclass constructor runs.
      Objects.requireNonNull(view);
      this.davView = view;
      super();
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.setFocusable(enabled);
   }
}
