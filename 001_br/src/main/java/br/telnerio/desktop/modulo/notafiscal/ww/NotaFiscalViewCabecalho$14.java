package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$14 extends FocusAdapter {
   Long pautaAnterior;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$14(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.pautaAnterior = null;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      super.focusGained(e);
      this.pautaAnterior = this.this$0.comboPautaPreco.getValor();
      if(this.pautaAnterior == null) {
         this.pautaAnterior = 0L;
      }

   }

   @Override
   public void focusLost(final FocusEvent e) {
      super.focusLost(e);
      Long pauta;
      if((pauta = this.this$0.comboPautaPreco.getValor()) == null) {
         pauta = 0L;
      }

      if(!pauta.equals(this.pautaAnterior)) {
         this.this$0.executaListenerTrocaPauta(pauta);
      }

   }
}
