package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.CacheSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$10 extends FocusAdapter {
   private Long valorAnterior;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$10(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.valorAnterior = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valorAnterior = this.this$0.getComboNaturezaOperacao().getValorLong();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Long valor;
      if((valor = this.this$0.comboNaturezaOperacao.getValorLong()) != null && !valor.equals(this.valorAnterior)) {
         this.this$0.executaAcoesDaTrocaDeNaturezaOperacao(CacheSistema.getInstance().getNaturezaOperacao(valor),
               CacheSistema.getInstance().getNaturezaOperacao(this.valorAnterior));
      }

   }
}
