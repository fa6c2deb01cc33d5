/*
 * Number field built with a label and a format and tied to the DAV view; its setValor simply
 * passes the value on to the superclass.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class DavView$14 extends UnicoNumberField {
   final DavView davView;

   DavView$14(DavView view, String label, String format) {
      Objects.requireNonNull(view);
      this.davView = view;
      super(label, format);
   }

   public void setValor(Object valor) {
      super.setValor(valor);
   }
}
