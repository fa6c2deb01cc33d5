/*
 * Text field tied to the DAV view that copies its own visibility and enabled state onto the view's
 * detail button, so the button is shown, hidden, enabled or disabled together with the field.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class DavView$15 extends UnicoTextField {
   public static final long serialVersionUID = -2146884745677340593L;
   final DavView davView;

   DavView$15(DavView view, int size, String label) {
      Objects.requireNonNull(view);
      // The field is assigned before super(), so overrides called while the superclass constructor
      // runs can already reach davView.
      this.davView = view;
      super(size, label);
   }

   public void setVisible(boolean visible) {
      super.setVisible(visible);
      this.davView.getBtnDetalhe().setVisible(visible);
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.davView.getBtnDetalhe().setEnabled(enabled);
   }
}
