package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$2 extends FocusAdapter {
   private Long idClienteAnterior;
   private Boolean isBotaoGravarHabilitado;
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$2(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.idClienteAnterior = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.idClienteAnterior = this.this$0.txtCliente.getValor();
      if(this.this$0.getTransacao() != null) {
         this.isBotaoGravarHabilitado = this.this$0.getTransacao().getBtnGravar().isEnabled();
      }

      this.this$0.getNotaFiscalView().verificaSeHabilitaBotaoGravar(false);
      if(!this.this$0.getComboCliente().isValorRetornadoDePrompt()) {
         this.idClienteAnterior = this.this$0.txtCliente.getValor();
      }

   }

   @Override
   public void focusLost(final FocusEvent e) {
      boolean entidadeMudou = !(this.idClienteAnterior != null && this.idClienteAnterior.equals(this.this$0.txtCliente.getValor()));
      if(entidadeMudou) {
         this.this$0.executaAcoesDaTrocaDeEntidade(this.idClienteAnterior, this.isBotaoGravarHabilitado);
      }

   }
}
