/*
 * Focus listener that detects a change in the nature-of-operation combo. It records the combo's id
 * when focus arrives. On focus loss it looks up both the new and the previous nature in the system
 * cache and hands them to the header's change handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.CacheSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$10 extends FocusAdapter {
   private Long valorAnterior;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$10(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.valorAnterior = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorAnterior = this.view.getComboNaturezaOperacao().getValorLong();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Long valor;
      // Runs only when a value is selected and it differs from the one seen at focus gain, so
      // clearing the combo triggers nothing.
      if((valor = this.view.comboNaturezaOperacao.getValorLong()) != null && !valor.equals(this.valorAnterior)) {
         this.view.executaAcoesDaTrocaDeNaturezaOperacao(CacheSistema.getInstance().getNaturezaOperacao(valor),
               CacheSistema.getInstance().getNaturezaOperacao(this.valorAnterior));
      }

   }
}
