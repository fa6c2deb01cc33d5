/*
 * Auto-completion combo whose every setValor, after the superclass stores the value, makes the
 * view reload its delivery-city combo, even for null or an unchanged value.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class DavView$6 extends UnicoAutoCompletionComboBox {
   final DavView davView;

   DavView$6(DavView view, String label, Integer size) {
      Objects.requireNonNull(view);
      this.davView = view;
      super(label, size);
   }

   public void setValor(Object valor) {
      super.setValor(valor);
      // reload the cities of the selected state
      this.davView.carregaComboCidadeEntrega();
   }
}
