/*
 * Auto-completion combo box that makes its FilialView reload the accountant's city combo whenever
 * its value is set.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

class FilialView$5 extends UnicoAutoCompletionComboBox {
   final FilialView filialView;

   FilialView$5(FilialView view, String name, Integer length) {
      super(name, length);
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void setValor(Object value) {
      // The new value is stored before carregaComboCidadeContador runs, so the reload sees it.
      // Every call triggers the reload, null values included.
      super.setValor(value);
      this.filialView.carregaComboCidadeContador();
   }

   public static final long serialVersionUID = 5720816640195309216L;
}
