/*
 * Focus listener for the ICMS CST combo: it stores the combo value on focus gain and, on focus
 * loss, refreshes the incentive reasons when that value changed.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NaturezaOperacaoView$3 extends FocusAdapter {
   Object valorAnterior = null;
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$3(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void focusGained(FocusEvent event) {
      this.valorAnterior = this.view.comboCstIcmsImpostoIncentivado.getValor();
   }

   public void focusLost(FocusEvent event) {
      // A null stored value always counts as a change, so the refresh runs even when the combo is
      // still empty.
      if (this.valorAnterior == null || !this.valorAnterior.equals(this.view.comboCstIcmsImpostoIncentivado.getValor())) {
         this.view.atualizarMotivoIncentivoImpostos(this.view.comboCstIcmsImpostoIncentivado.getValor(), (TipoImpostoIncentivado)this.view.getComboTipoImpostoIncentivado().getValor());
         // Focus is transferred from the PIS/COFINS combo, not from the combo this listener
         // watches.
         this.view.comboCstPisCofinsImpostoIncentivado.transferFocus();
      }

   }
}
