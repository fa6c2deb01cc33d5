/*
 * Finalizes a service order without blocking the Swing event thread. doInBackground sets the wait
 * cursor, optionally sends the customer notice and then runs the finalization through
 * UnicoTransacao.persistir. done then builds an information message from the order's formatted
 * code and, when a notice was requested, its type and whether it went out. It shows the message,
 * refreshes the window's table and hides the progress window. Failures raised in the background
 * reach done through get().
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

class OrdemServicoWW$6 extends SwingWorker<Boolean, Void> {
   final boolean enviaAviso;
   final OrdemServico ordemServico;
   final TipoAvisoFinalizacaoOS tipoAvisoFinalizacaoOS;
   final Long ordem;
   final JanelaProgresso janelaProgresso;
   final OrdemServicoWW ordemServicoWW;

   OrdemServicoWW$6(OrdemServicoWW ordemServicoWW, boolean enviaAviso, OrdemServico ordemServico, TipoAvisoFinalizacaoOS tipoAvisoFinalizacaoOS, Long ordem, JanelaProgresso janelaProgresso) {
      super();
      this.enviaAviso = enviaAviso;
      this.ordemServico = ordemServico;
      this.tipoAvisoFinalizacaoOS = tipoAvisoFinalizacaoOS;
      this.ordem = ordem;
      this.janelaProgresso = janelaProgresso;
      this.ordemServicoWW = ordemServicoWW;
   }

   /**
    * avisoEnviado starts as true so that it has a value when no notice is requested; done reads it
    * only when enviaAviso is set.
    */
   public Boolean doInBackground() throws UnicoMensagemUsuarioException {
      this.ordemServicoWW.setCursor(Cursor.getPredefinedCursor(3));
      boolean avisoEnviado = true;
      if (this.enviaAviso) {
         // The notice is sent before the finalization is persisted, and a failed notice (false)
         // does not stop the finalization.
         avisoEnviado = this.ordemServicoWW.enviarAvisoCliente(this.ordemServico, this.tipoAvisoFinalizacaoOS);
      }

      UnicoTransacao.persistir(() -> {
         // An exception thrown here ends doInBackground and is reported to done as the cause of an
         // ExecutionException.
         OrdemServicoRN.getInstance().finalizarOrdemServico(Contexto.getInstance().getSessao(), this.ordem);
      });
      return avisoEnviado;
   }

   public void done() {
      try {
         // get() returns the background result or throws, which sends control to the catch block
         // instead of the success message.
         Boolean avisoEnviado = (Boolean)this.get();
         this.ordemServicoWW.setCursor(Cursor.getDefaultCursor());
         String mensagem = (new StringBuilder()).insert(0, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).append(OrdemServicoRN.getInstance().getCodigoDavFormatado(this.ordemServico.getCodigo())).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).toString();
         // With a notice, a new line is appended followed by the notice type's description and one
         // of two texts, chosen by whether the notice was sent.
         if (this.enviaAviso) {
            if (avisoEnviado) {
               mensagem = (new StringBuilder()).insert(0, mensagem).append(Util.newLine()).append(this.tipoAvisoFinalizacaoOS.getDescricao()).append(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")).toString();
            } else {
               mensagem = (new StringBuilder()).insert(0, mensagem).append(Util.newLine()).append(this.tipoAvisoFinalizacaoOS.getDescricao()).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).toString();
            }
         }

         MensagemSistema.showMensagemInformacao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), mensagem);
         this.ordemServicoWW.atualizaTabela();
      } catch (InterruptedException | ExecutionException e) {
         this.ordemServicoWW.setCursor(Cursor.getDefaultCursor());
         // Only a user-message cause is handed to UnicoTratamentoExcecao. Any other cause,
         // including an interruption, is wrapped and thrown, which leaves done before the progress
         // window is hidden.
         if (!(e.getCause() instanceof UnicoMensagemUsuarioException)) {
            throw new UnicoException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), e);
         }

         UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException)e.getCause());
      }

      this.janelaProgresso.setVisible(false);
   }
}
