package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoDetalhes;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;
import br.telnerio.commons.modulo.financeiro.regranegocio.FluxoCaixaProjecaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class FluxoCaixaProjecaoView$7
extends SwingWorker<FluxoCaixaProjecaoDetalhes, Void> {
   final FluxoCaixaProjecaoFiltro val$filtro;
   final FluxoCaixaProjecaoPeriodo val$periodo;
   final FluxoCaixaProjecaoView this$0;

   FluxoCaixaProjecaoView$7(FluxoCaixaProjecaoView fluxoCaixaProjecaoView, FluxoCaixaProjecaoFiltro fluxoCaixaProjecaoFiltro, FluxoCaixaProjecaoPeriodo fluxoCaixaProjecaoPeriodo) {
      this.this$0 = fluxoCaixaProjecaoView;
      this.val$filtro = fluxoCaixaProjecaoFiltro;
      this.val$periodo = fluxoCaixaProjecaoPeriodo;
   }

   protected FluxoCaixaProjecaoDetalhes doInBackground() throws Exception {
      return FluxoCaixaProjecaoRN.getInstance().buscarDetalhe(this.val$filtro, Contexto.getInstance().getSessao(), this.val$periodo.getInicio(), this.val$periodo.getFim());
   }

   protected void done() {
      if (this != this.this$0.workerDetalhe) {
         return;
      }
      this.this$0.setCursor(Cursor.getDefaultCursor());
      try {
         this.this$0.mostrarDetalhe(this.val$periodo, this.get());
      }
      catch (InterruptedException interruptedException) {
         Thread.currentThread().interrupt();
         UnicoTratamentoExcecao.tratarErro(interruptedException);
      }
      catch (ExecutionException executionException) {
         this.this$0.tratarErroExecucao(executionException);
      }
   }
}
