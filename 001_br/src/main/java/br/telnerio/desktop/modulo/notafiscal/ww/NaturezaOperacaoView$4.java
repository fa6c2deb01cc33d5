/*
 * Focus listener for the ICMS exemption reason combo that, when the reason differs from the one
 * seen on focus gain, tells the view whether SUFRAMA is now chosen.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NaturezaOperacaoView$4 extends FocusAdapter {
   MotivoDesoneracaoIcms valorAnterior = null;
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$4(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void focusGained(FocusEvent event) {
      this.valorAnterior = this.view.comboMotivoDesoneracaoIcms.getValor();
   }

   public void focusLost(FocusEvent event) {
      // An unchanged reason skips the update; a null starting value forces it.
      if (this.valorAnterior == null || !this.valorAnterior.equals(this.view.comboMotivoDesoneracaoIcms.getValor())) {
         // Calling equals on the constant yields false for an empty combo instead of failing.
         this.view.atualizarMotivoSuframa(MotivoDesoneracaoIcms.SUFRAMA.equals(this.view.comboMotivoDesoneracaoIcms.getValor()));
         this.view.comboMotivoDesoneracaoIcms.transferFocus();
      }

   }
}
