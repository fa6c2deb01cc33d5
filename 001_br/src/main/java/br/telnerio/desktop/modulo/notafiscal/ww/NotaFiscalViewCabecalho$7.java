package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$7 extends FocusAdapter {
   String valor;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$7(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.valor = "";
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.valor = this.this$0.txtCNPJ.getValorString();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      if(!(this.this$0.txtCNPJ.getValorString() == null)
            && !this.this$0.txtCNPJ.getValorString().equals(this.valor)) {
         this.this$0.carregaComboCfopPorEstado();
      }

   }
}
