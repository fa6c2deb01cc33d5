package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$8 extends FocusAdapter {
   String ultimaInscricaoEstadual;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$8(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.ultimaInscricaoEstadual = "";
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.ultimaInscricaoEstadual = this.this$0.txtIE.getValorString() != null?this.this$0.txtIE.getValorString():"";
   }

   @Override
   public void focusLost(final FocusEvent e) {
      if(!this.ultimaInscricaoEstadual.equals(this.this$0.txtIE.getValorString())) {
         this.this$0.atualizarTributacoesOperacaoFiscal();
         this.this$0.getNotaFiscalView().getPanelProduto().atualizarStatusComponentesItens();
      }

   }
}
