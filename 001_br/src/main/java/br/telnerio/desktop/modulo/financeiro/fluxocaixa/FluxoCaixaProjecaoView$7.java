/*
 * Loads the detail of one projection period in the background and shows it in the view. The
 * period's start and end dates, the filter and the session go to the business rule. The view can
 * start a new detail load while an earlier one is still running. The view keeps its latest worker
 * in workerDetalhe, and done checks it first so that only the most recent load updates the screen.
 */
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
   final FluxoCaixaProjecaoView fluxoCaixaProjecaoView;

   FluxoCaixaProjecaoView$7(FluxoCaixaProjecaoView fluxoCaixaProjecaoView, FluxoCaixaProjecaoFiltro fluxoCaixaProjecaoFiltro, FluxoCaixaProjecaoPeriodo fluxoCaixaProjecaoPeriodo) {
      this.fluxoCaixaProjecaoView = fluxoCaixaProjecaoView;
      this.val$filtro = fluxoCaixaProjecaoFiltro;
      this.val$periodo = fluxoCaixaProjecaoPeriodo;
   }

   protected FluxoCaixaProjecaoDetalhes doInBackground() throws Exception {
      return FluxoCaixaProjecaoRN.getInstance().buscarDetalhe(this.val$filtro, Contexto.getInstance().getSessao(), this.val$periodo.getInicio(), this.val$periodo.getFim());
   }

   protected void done() {
      // A result from a superseded worker is discarded without touching the cursor. That leaves
      // the cursor to the newer worker that is still running.
      if (this != this.fluxoCaixaProjecaoView.workerDetalhe) {
         return;
      }
      this.fluxoCaixaProjecaoView.setCursor(Cursor.getDefaultCursor());
      try {
         // The period captured when the worker was built is passed along, so the detail is
         // labelled with the period it was loaded for.
         this.fluxoCaixaProjecaoView.mostrarDetalhe(this.val$periodo, this.get());
      }
      catch (InterruptedException interruptedException) {
         Thread.currentThread().interrupt();
         UnicoTratamentoExcecao.tratarErro(interruptedException);
      }
      catch (ExecutionException executionException) {
         this.fluxoCaixaProjecaoView.tratarErroExecucao(executionException);
      }
   }
}
