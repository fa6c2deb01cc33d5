/*
 * Swing action that enables the access-key field of the complementary-information panel, for entry
 * invoices only. For any other invoice it does nothing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

class NotaFiscalViewCabecalho$18 extends AbstractAction {
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$18(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      if(this.view.getNotaFiscalView().isNotaEntrada()) {
         this.view.getNotaFiscalView().getPanelInformacoesComplementares().habilitaChaveAcesso();
      }

   }
}
