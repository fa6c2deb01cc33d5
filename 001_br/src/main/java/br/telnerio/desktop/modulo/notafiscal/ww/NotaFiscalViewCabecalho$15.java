/*
 * Focus listener that reloads the invoice number each time focus leaves the field while the
 * emission checkbox is selected. It does nothing on focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$15 extends FocusAdapter {
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$15(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
   }

   @Override
   public void focusLost(final FocusEvent e) {
      if(this.view.getChkEmissao().isSelected()) {
         this.view.carregaNumeroNotaFiscal();
      }

   }
}
