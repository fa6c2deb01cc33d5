/*
 * Generates a cash-flow projection report in the background and opens it in the report viewer. The
 * filter, output type, landscape flag and spreadsheet extension are captured at construction and
 * passed unchanged to gerarRelatorio. Only the delivery object of the result is kept. done
 * restores the cursor and then shows the report, sending each kind of failure to its matching
 * handler.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoFiltro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FluxoCaixaProjecaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class FluxoCaixaProjecaoView$8
extends SwingWorker<Remessa, Void> {
   final FluxoCaixaProjecaoFiltro val$filtro;
   /**
    * Output mode code forwarded to the business rule; its meaning is decided there.
    */
   final int val$saida;
   final boolean val$paisagem;
   final TipoExtensaoPlanilha val$extensao;
   final FluxoCaixaProjecaoView fluxoCaixaProjecaoView;

   FluxoCaixaProjecaoView$8(FluxoCaixaProjecaoView fluxoCaixaProjecaoView, FluxoCaixaProjecaoFiltro fluxoCaixaProjecaoFiltro, int n, boolean bl, TipoExtensaoPlanilha tipoExtensaoPlanilha) {
      this.fluxoCaixaProjecaoView = fluxoCaixaProjecaoView;
      this.val$filtro = fluxoCaixaProjecaoFiltro;
      this.val$saida = n;
      this.val$paisagem = bl;
      this.val$extensao = tipoExtensaoPlanilha;
   }

   protected Remessa doInBackground() throws Exception {
      return FluxoCaixaProjecaoRN.getInstance().gerarRelatorio(this.val$filtro, Contexto.getInstance().getSessao(), this.val$saida, this.val$paisagem, this.val$extensao).getRemessa();
   }

   protected void done() {
      this.fluxoCaixaProjecaoView.setCursor(Cursor.getDefaultCursor());
      try {
         // visualizar can throw UnicoMensagemUsuarioException, which the first catch sends to the
         // common handler. Errors raised inside doInBackground arrive wrapped in
         // ExecutionException instead.
         JanelaRelatorio2.visualizar(this.get());
      }
      catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
         UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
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
