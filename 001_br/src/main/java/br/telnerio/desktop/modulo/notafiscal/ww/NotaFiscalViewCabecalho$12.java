/*
 * Focus listener for the fiscal-operation combo. Focus gain records the selected id. If the id has
 * changed on focus loss, the new operation is fetched from the system cache and checked against
 * the invoice's manual item-tax setting. An accepted change rechecks the credit limit and
 * refreshes taxation and legacy-tax visibility. Fiscal data is then looked up and focus moves to
 * the payment-condition combo, or to the salesperson field when that combo is disabled.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewCabecalho$12 extends FocusAdapter {
   private Long ultimoIdSelecionado;
   final NotaFiscalViewCabecalho view;

   NotaFiscalViewCabecalho$12(final NotaFiscalViewCabecalho view) {
      Objects.requireNonNull(view);
      this.view = view;
      this.ultimoIdSelecionado = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.ultimoIdSelecionado = this.view.comboOperacaoFiscal.getValorLong();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Long idOperacaoFiscalSelec = this.view.comboOperacaoFiscal.getValorLong();
      // A null id recorded at focus gain always counts as a change, even when the combo is still
      // empty.
      if(this.ultimoIdSelecionado == null || !this.ultimoIdSelecionado.equals(idOperacaoFiscalSelec)) {
         OperacaoFiscal operacaoFiscal = CacheSistema.getInstance().getOperacaoFiscal(idOperacaoFiscalSelec);
         // The manual-tax check applies only once product rows exist. With an empty table, or an
         // id the cache does not return, any operation is accepted.
         if(this.view.getNotaFiscalView().getPanelProduto().getTableProduto().getRowCount() > 0
               && operacaoFiscal != null) {
            // Example: the operation requires typed item taxes but the invoice does not. A warning
            // is shown, the previous id is restored, and the return skips the recalculation, the
            // fiscal lookup and the focus move.
            if(operacaoFiscal.isDigitarImpostosItemNotaSaida() && !this.view.getNotaFiscalView().isDigitarImpostoItemManualmente()) {
               MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                     LogCampoTab.IIiiIiiiiIIii(""));
               this.view.getComboOperacaoFiscal().setValor(this.ultimoIdSelecionado);
               return;
            }

            // The mirror case: the invoice expects manual item taxes but the new operation does
            // not.
            if(!operacaoFiscal.isDigitarImpostosItemNotaSaida() && this.view.getNotaFiscalView().isDigitarImpostoItemManualmente()) {
               MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                     LogCampoTab.IIiiIiiiiIIii(""));
               this.view.getComboOperacaoFiscal().setValor(this.ultimoIdSelecionado);
               return;
            }
         }

         this.view.getNotaFiscalView().getPanelTotal().verificaLimiteDeCredito();
         this.view.atualizarTributacoesOperacaoFiscal();
         this.view.getNotaFiscalView().aplicarVisibilidadeTributosLegados();
      }

      // Runs on every focus loss that passed the checks above, changed or not, and passes the id
      // recorded at focus gain.
      try {
         this.view.buscaDadosFiscais(this.ultimoIdSelecionado);
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

      if(this.view.getComboCondPagto().isEnabled()) {
         this.view.getComboCondPagto().requestFocus();
      } else {
         this.view.getTxtVendedor().requestFocus();
      }

   }
}
