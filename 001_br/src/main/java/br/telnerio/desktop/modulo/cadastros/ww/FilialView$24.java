/*
 * Swing action that adds one to the order-number field of the owning FilialView and writes the
 * result back as text.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class FilialView$24 extends AbstractAction {
   final FilialView filialView;

   FilialView$24(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent e) {
      Object editValue;
      // Advances the order number by one, or starts at 1 when empty
      if ((editValue = this.filialView.getEditNumeroOrdem().getValor()) != null && !Util.apenasNumeros((String) editValue).isEmpty()) {
         // The number comes from the text left by Util.apenasNumeros. For example, "0041" parses
         // to 41 and the field becomes "42", so leading zeros are lost. A value beyond the int
         // range makes parseInt throw.
         Integer editValuesNumber = Integer.parseInt(Util.apenasNumeros((String) editValue));
         editValuesNumber += 1;
         this.filialView.getEditNumeroOrdem().setValor(editValuesNumber.toString());
      } else {
         this.filialView.getEditNumeroOrdem().setValor("1");
      }

   }

   public static final long serialVersionUID = 1273802252169425564L;
}
