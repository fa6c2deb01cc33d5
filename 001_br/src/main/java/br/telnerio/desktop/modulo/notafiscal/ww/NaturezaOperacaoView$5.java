/*
 * Focus listener for the PIS/COFINS exemption reason combo that, when the reason changed since
 * focus was gained, tells the view whether SUFRAMA is selected.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NaturezaOperacaoView$5 extends FocusAdapter {
   MotivoDesoneracaoPisCofins valorAnterior = null;
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$5(NaturezaOperacaoView view) {
      this.view = view;
   }

   public void focusGained(FocusEvent event) {
      this.valorAnterior = this.view.comboMotivoDesoneracaoPisCofins.getValor();
   }

   public void focusLost(FocusEvent event) {
      // Equal values before and after skip the update and focus move; a null stored value always
      // runs them.
      if (this.valorAnterior == null || !this.valorAnterior.equals(this.view.comboMotivoDesoneracaoPisCofins.getValor())) {
         // Equals is called on the constant, so an empty combo gives false rather than failing.
         this.view.atualizarMotivoSuframa(MotivoDesoneracaoPisCofins.SUFRAMA.equals(this.view.comboMotivoDesoneracaoPisCofins.getValor()));
         this.view.comboMotivoDesoneracaoPisCofins.transferFocus();
      }

   }
}
