/*
 * Focus listener on the state registration field. When its text changes, it refreshes the taxation
 * and the status of the item components.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$8 extends FocusAdapter {
   String ultimaInscricaoEstadual;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$8(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.ultimaInscricaoEstadual = "";
   }

   @Override
   public void focusGained(final FocusEvent e) {
      // Null is stored as an empty string so the equals below always has a receiver. A null text
      // on focus loss therefore always counts as a change.
      this.ultimaInscricaoEstadual = this.view.txtIE.getValorString() != null?this.view.txtIE.getValorString():"";
   }

   @Override
   public void focusLost(final FocusEvent e) {
      if(!this.ultimaInscricaoEstadual.equals(this.view.txtIE.getValorString())) {
         this.view.atualizarTributacoesOperacaoFiscal();
         this.view.getNotaFiscalView().getPanelProduto().atualizarStatusComponentesItens();
      }

   }
}
