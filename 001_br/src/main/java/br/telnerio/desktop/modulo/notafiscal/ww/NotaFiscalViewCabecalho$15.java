package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$15 extends FocusAdapter {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$15(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void focusLost(final FocusEvent e) {
      if(this.this$0.getChkEmissao().isSelected()) {
         this.this$0.carregaNumeroNotaFiscal();
      }

   }
}
