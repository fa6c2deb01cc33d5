/*
 * Text field for the invoice series that normalizes every value given through setValor or setText
 * before the superclass stores it. Both paths go through getSerie, so the stored text is the same
 * whichever one is used.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class NotaFiscalViewCabecalho$16 extends UnicoTextField {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$16(final NotaFiscalViewCabecalho this$0, final int maxlength, final String padding) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      super(maxlength, padding);
   }

   @Override
   public void setValor(final Object serie) {
      super.setValor(this.getSerie(serie));
   }

   @Override
   public void setText(final String serie) {
      super.setText(this.getSerie(serie));
   }

   // A numeric series is rewritten from its int value, dropping leading zeros
   private String getSerie(Object serie) {
      int numeroSerie;
      // Only a result above zero replaces the text, for example "001" becomes "1". Input that
      // parses to zero or less is kept exactly as given.
      if((numeroSerie = Util.string2int((String) serie)) > 0) {
         serie = Util.all2Atring(numeroSerie);
      }

      return (String) serie;
   }
}
