/*
 * Auto-completion combo box that makes its FilialView reload the CPOM city combo whenever its
 * value is set.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class FilialView$25 extends UnicoAutoCompletionComboBox {
   final FilialView filialView;

   FilialView$25(FilialView view, String name, Integer length) {
      super(name, length);
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void setValor(Object value) {
      // The value is stored before carregaComboCidadeCPOM runs, so the reload sees the new
      // selection. Nothing filters the value first, so a null value also triggers the reload.
      super.setValor(value);
      this.filialView.carregaComboCidadeCPOM();
   }

   public static final long serialVersionUID = 7974941214653739024L;
}
