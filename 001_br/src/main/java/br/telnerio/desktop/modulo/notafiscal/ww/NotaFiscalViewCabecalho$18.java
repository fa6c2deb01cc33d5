package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class NotaFiscalViewCabecalho$18 extends AbstractAction {
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$18(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      if(this.this$0.getNotaFiscalView().isNotaEntrada()) {
         this.this$0.getNotaFiscalView().getPanelInformacoesComplementares().habilitaChaveAcesso();
      }

   }
}
