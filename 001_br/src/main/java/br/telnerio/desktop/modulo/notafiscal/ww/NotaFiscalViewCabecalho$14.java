/*
 * Focus listener that calls the header's price-list change handler only when the price-list
 * combo's value differs between focus gain and focus loss.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$14 extends FocusAdapter {
   Long pautaAnterior;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$14(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.pautaAnterior = null;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      super.focusGained(e);
      this.pautaAnterior = this.view.comboPautaPreco.getValor();
      // Null is turned into 0L at both ends. Leaving an empty combo empty is therefore no change,
      // while clearing a set combo passes 0L to the handler.
      if(this.pautaAnterior == null) {
         this.pautaAnterior = 0L;
      }

   }

   @Override
   public void focusLost(final FocusEvent e) {
      super.focusLost(e);
      Long pauta;
      if((pauta = this.view.comboPautaPreco.getValor()) == null) {
         pauta = 0L;
      }

      if(!pauta.equals(this.pautaAnterior)) {
         this.view.executaListenerTrocaPauta(pauta);
      }

   }
}
