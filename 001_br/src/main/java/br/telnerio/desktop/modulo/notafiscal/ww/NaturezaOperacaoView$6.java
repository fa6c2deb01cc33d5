/*
 * Focus listener for the incentivised tax type combo: when the type differs from the one seen on
 * focus gain, the view rebuilds its CST combo for the new type.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NaturezaOperacaoView$6 extends FocusAdapter {
   TipoImpostoIncentivado valorAnterior = null;
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$6(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void focusGained(FocusEvent event) {
      this.valorAnterior = this.view.comboTipoImpostoIncentivado.getValor();
   }

   public void focusLost(FocusEvent event) {
      // A null stored type always triggers the rebuild, even if the combo is still empty.
      if (this.valorAnterior == null || !this.valorAnterior.equals(this.view.comboTipoImpostoIncentivado.getValor())) {
         this.view.atualizarComboCstImpostoIncentivado(this.view.comboTipoImpostoIncentivado.getValor());
         this.view.comboTipoImpostoIncentivado.transferFocus();
      }

   }
}
