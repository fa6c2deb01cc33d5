/*
 * Computes a cash-flow projection for one filter off the event thread, then hands the result back
 * to the view on the Swing event thread. doInBackground calls the business rule with the current
 * session. done restores the cursor and the refresh button, stores the projection and the filter
 * that produced it, and redraws. Failures go to the shared error handlers instead of reaching the
 * user as raw exceptions.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FluxoCaixaProjecaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class FluxoCaixaProjecaoView$5
extends SwingWorker<FluxoCaixaProjecao, Void> {
   final FluxoCaixaProjecaoFiltro val$filtro;
   final FluxoCaixaProjecaoView fluxoCaixaProjecaoView;

   FluxoCaixaProjecaoView$5(FluxoCaixaProjecaoView fluxoCaixaProjecaoView, FluxoCaixaProjecaoFiltro fluxoCaixaProjecaoFiltro) {
      this.fluxoCaixaProjecaoView = fluxoCaixaProjecaoView;
      this.val$filtro = fluxoCaixaProjecaoFiltro;
   }

   protected FluxoCaixaProjecao doInBackground() throws Exception {
      return FluxoCaixaProjecaoRN.getInstance().calcular(this.val$filtro, Contexto.getInstance().getSessao());
   }

   protected void done() {
      this.fluxoCaixaProjecaoView.setCursor(Cursor.getDefaultCursor());
      // -(-1) != 0 is true, so the refresh button is re-enabled on both success and failure.
      this.fluxoCaixaProjecaoView.getBtnAtualizar().setEnabled(-(-1) != 0);
      try {
         // projecao and ultimoFiltro are assigned before mostrarProjecao, because that method
         // renders whatever the view currently holds.
         this.fluxoCaixaProjecaoView.projecao = this.get();
         this.fluxoCaixaProjecaoView.ultimoFiltro = this.val$filtro;
         this.fluxoCaixaProjecaoView.mostrarProjecao();
      }
      catch (InterruptedException interruptedException) {
         // Restores the interrupt flag that catching InterruptedException cleared, so code later
         // on this thread can still see it.
         Thread.currentThread().interrupt();
         UnicoTratamentoExcecao.tratarErro(interruptedException);
      }
      catch (ExecutionException executionException) {
         this.fluxoCaixaProjecaoView.tratarErroExecucao(executionException);
      }
   }
}
