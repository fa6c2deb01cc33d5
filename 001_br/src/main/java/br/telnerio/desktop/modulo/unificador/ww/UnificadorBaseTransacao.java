/*
 * Builds a transaction window around UnificadorBaseView. On save it reads the bases table and the
 * product and entity field choices, then runs UnificadorBaseRN.unificarBases on a SwingWorker
 * while a progress window is shown. The save is written without a database transaction, and
 * sairDepoisGravar is overridden with an empty body. When the worker ends, done shows a success or
 * error message, resets the cursor and hides the progress window. User-message exceptions from the
 * merge are handled inside the worker and become a false result.
 */
package br.telnerio.desktop.modulo.unificador.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.unificador.regranegocio.UnificadorBaseRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.util.List;
import java.util.concurrent.ExecutionException;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Transação de unificação de bases
 *
 */
public class UnificadorBaseTransacao extends JanelaTransacao<UnificadorBaseView> {

    public static final long serialVersionUID = -1500069584948210862L;

    public UnificadorBaseTransacao() {
        super(null, EstacionamentoPdvConfForm.decodeString(""));

        setFormPanel(new UnificadorBaseView());
        
        // grava sem transação no banco de dados
        setUsarTransacaoAoGravar(false);
    }

    @Override
    protected void sairDepoisGravar() {
    }

    @Override
    protected void grava(Sessao sessao) {
        // All view values are read here, before the worker starts, and kept in final locals; the
        // background code uses only these locals.
        final List fonteDados = getFormPanel().getTableBases().getFonteDados();
        // A selected product extra field keeps only its first character, appended to the result of
        // AtualizadorArquivos.decodeString; a null or empty selection gives null.
        final String campoExtraProduto = Util.stringNullOrEmpty((String) getFormPanel().getComboCampoExtraProduto().getSelectedItem()) ? null : AtualizadorArquivos.decodeString("").concat(((String) getFormPanel().getComboCampoExtraProduto().getSelectedItem()).substring(0, 1));
        final String campoReferenciaProduto = getFormPanel().getEditCampoReferenciaProduto().getValorString();
        // Same rule for the entity extra field, but the first character is appended to the result
        // of EstacionamentoPdvConfForm.decodeString.
        final String campoExtraEntidade = Util.stringNullOrEmpty((String) getFormPanel().getComboCampoExtraEntidade().getSelectedItem()) ? null : EstacionamentoPdvConfForm.decodeString("").concat(((String) getFormPanel().getComboCampoExtraEntidade().getSelectedItem()).substring(0, 1));
        final String campoReferenciaEntidade = getFormPanel().getEditCampoReferenciaEntidade().getValorString();

        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(AtualizadorArquivos.decodeString(""));
        progresso.setFocusable(false);
        // The bar is set to determinate with its text painted, and the progress window itself is
        // passed to unificarBases.
        progresso.getProgressBar().setStringPainted(true);
        progresso.getProgressBar().setIndeterminate(false);

        // Kept so done can reset this window's cursor from inside the anonymous worker.
        final UnificadorBaseTransacao transacao = this;

        // unificar em background
        final SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {
                try {
                    // Takes the session from Contexto instead of the sessao parameter that grava
                    // receives.
                    UnificadorBaseRN.getInstance().unificarBases(
                            Contexto.getInstance().getSessao(),
                            progresso,
                            fonteDados,
                            campoExtraProduto,
                            campoReferenciaProduto,
                            campoExtraEntidade,
                            campoReferenciaEntidade);
                } catch (UnicoMensagemUsuarioException e) {
                    // Handling the exception here and returning false lets done show the error
                    // message, instead of get() throwing an ExecutionException.
                    UnicoTratamentoExcecao.tratarErro(e);
                    return false;
                }

                return true;
            }

            @Override
            public void done() {
                try {
                    // done runs after doInBackground has finished, so get() returns the stored
                    // result at once.
                    if (get()) {
                        MensagemSistema.showMensagemInformacao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString(""), ActionGeraFinanceiroDevolucao.decodeString(""));
                        transacao.setCursor(Cursor.getDefaultCursor());
                    } else {
                        MensagemSistema.showMensagemErro(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString(""), ActionGeraFinanceiroDevolucao.decodeString(""));
                        transacao.setCursor(Cursor.getDefaultCursor());
                    }
                } catch (InterruptedException | ExecutionException ex) {
                    throw new UnicoException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString(""), ex);
                }

                progresso.setVisible(false);
            }
        };

        // The worker starts before the progress window is made visible, so the merge is already
        // running when the window appears; done hides it afterwards.
        swingWorker.execute();
        progresso.setVisible(true);
    }
}
