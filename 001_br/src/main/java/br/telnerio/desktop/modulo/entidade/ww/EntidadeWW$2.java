/*
 * Renames the code of the entity in the selected table row off the event thread, then reports the
 * result on it. doInBackground loads the entity by the row's id, sets the new code, saves it and
 * carries the old-to-new code change into other tables, all inside one transaction that is
 * committed only after every step returns. done reads that Boolean, shows a success or failure
 * message, restores the window's cursor, refreshes its table and hides the progress window.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

class EntidadeWW$2 extends SwingWorker<Boolean, Void> {
   /**
    * Fixed when the worker is built; the same value goes to the entity and to the table-wide code
    * update.
    */
   final String codigoNovo;
   final JanelaProgresso progresso;
   final EntidadeWW entidadeWW;

   EntidadeWW$2(EntidadeWW entidadeWW, String codigoNovo, JanelaProgresso progresso) {
      this.codigoNovo = codigoNovo;
      this.progresso = progresso;
      this.entidadeWW = entidadeWW;
      super();
   }

   protected Boolean doInBackground() {
      try {
         ConnectionSql.inicioTransacao();
         // The id is read from the row selected in the owning window when the worker runs, not
         // when it was created.
         Entidade entidade = EntidadeRN.getInstance().buscarPorId(this.entidadeWW.getValorFromLinhaSelecionadaLong(""));
         // Both variables point to one object, so the setCodigo call below changes the entity that
         // alterar saves.
         Entidade entidadeAlterada = entidade;
         // The old code is read before it is overwritten because atualizaCodigoEntidadeTabelas
         // needs it to find rows still holding it.
         String codigoAntigo = entidade.getCodigo();
         entidade.setCodigo(this.codigoNovo);
         EntidadeRN.getInstance().alterar(entidadeAlterada, Contexto.getInstance().getSessao());
         OperacaoRN.getInstance().atualizaCodigoEntidadeTabelas(codigoAntigo, this.codigoNovo);
         ConnectionSql.commit();
         return Boolean.TRUE;
      } catch (UnicoMensagemUsuarioException e) {
         UnicoTratamentoExcecao.tratarErro(e);
         return Boolean.FALSE;
      }
   }

   protected void done() {
      try {
         boolean sucesso = (Boolean)this.get();
         if (sucesso) {
            MensagemSistema.showMensagemInformacao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), (new StringBuilder()).insert(0, GradeManager.IIiiIiiiiIIii("")).append(this.entidadeWW.tipoEntidade.getDescricao().toLowerCase()).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
         } else {
            MensagemSistema.showMensagemInformacao(GradeManager.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
         }
      } catch (ExecutionException | InterruptedException e) {
         throw new UnicoException(GradeManager.IIiiIiiiiIIii(""), e);
      } finally {
         this.entidadeWW.setCursor(Cursor.getDefaultCursor());
         this.entidadeWW.getTablePanel().atualizaTabela();
      }

      this.progresso.setVisible(false);
   }
}
