/*
 * Reloads the view's data for the label model when its combo loses focus holding a non-null id
 * that differs from the one it held when it gained focus.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ModeloEtiquetaFocusListener extends FocusAdapter {
   /**
    * Id seen at the last focus gain; null until the combo first gains focus.
    */
   private Long ultimoID = null;

   final EmissaoEtiquetaProdutoView view;

   ModeloEtiquetaFocusListener(EmissaoEtiquetaProdutoView view) {
      this.view = Objects.requireNonNull(view);
   }

   @Override
   public void focusGained(FocusEvent f) {
      ultimoID = view.comboModeloEtiqueta.getValorLong();
   }

   @Override
   public void focusLost(FocusEvent f) {
      Long id = view.comboModeloEtiqueta.getValorLong();
      if (id != null && !id.equals(ultimoID)) {
         view.atualizaDadosModeloEtiqueta(id);
      }
   }
}
