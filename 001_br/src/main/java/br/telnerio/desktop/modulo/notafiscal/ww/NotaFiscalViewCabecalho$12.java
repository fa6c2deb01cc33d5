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
   final NotaFiscalViewCabecalho this$0;

   NotaFiscalViewCabecalho$12(final NotaFiscalViewCabecalho this$0) {
      Objects.requireNonNull(this$0);
      this.this$0 = this$0;
      this.ultimoIdSelecionado = 0L;
   }

   @Override
   public void focusGained(final FocusEvent e) {
      this.ultimoIdSelecionado = this.this$0.comboOperacaoFiscal.getValorLong();
   }

   @Override
   public void focusLost(final FocusEvent e) {
      Long idOperacaoFiscalSelec = this.this$0.comboOperacaoFiscal.getValorLong();
      if(this.ultimoIdSelecionado == null || !this.ultimoIdSelecionado.equals(idOperacaoFiscalSelec)) {
         OperacaoFiscal operacaoFiscal = CacheSistema.getInstance().getOperacaoFiscal(idOperacaoFiscalSelec);
         if(this.this$0.getNotaFiscalView().getPanelProduto().getTableProduto().getRowCount() > 0
               && operacaoFiscal != null) {
            if(operacaoFiscal.isDigitarImpostosItemNotaSaida() && !this.this$0.getNotaFiscalView().isDigitarImpostoItemManualmente()) {
               MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                     LogCampoTab.IIiiIiiiiIIii(""));
               this.this$0.getComboOperacaoFiscal().setValor(this.ultimoIdSelecionado);
               return;
            }

            if(!operacaoFiscal.isDigitarImpostosItemNotaSaida() && this.this$0.getNotaFiscalView().isDigitarImpostoItemManualmente()) {
               MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                     LogCampoTab.IIiiIiiiiIIii(""));
               this.this$0.getComboOperacaoFiscal().setValor(this.ultimoIdSelecionado);
               return;
            }
         }

         this.this$0.getNotaFiscalView().getPanelTotal().verificaLimiteDeCredito();
         this.this$0.atualizarTributacoesOperacaoFiscal();
         this.this$0.getNotaFiscalView().aplicarVisibilidadeTributosLegados();
      }

      try {
         this.this$0.buscaDadosFiscais(this.ultimoIdSelecionado);
      } catch (UnicoMensagemUsuarioException ex) {
         UnicoTratamentoExcecao.tratarErro(ex);
      }

      if(this.this$0.getComboCondPagto().isEnabled()) {
         this.this$0.getComboCondPagto().requestFocus();
      } else {
         this.this$0.getTxtVendedor().requestFocus();
      }

   }
}
