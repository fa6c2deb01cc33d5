/*
 * Focus listener on the CNPJ field. It reruns the header's carregaComboCfopPorEstado when the text
 * differs from the one seen at focus gain.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$7 extends FocusAdapter {
   String valor;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$7(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.valor = "";
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valor = this.view.txtCNPJ.getValorString();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      // A null text on focus loss never triggers the reload, even if a value was present before.
      if(!(this.view.txtCNPJ.getValorString() == null)
            && !this.view.txtCNPJ.getValorString().equals(this.valor)) {
         this.view.carregaComboCfopPorEstado();
      }

   }
}
