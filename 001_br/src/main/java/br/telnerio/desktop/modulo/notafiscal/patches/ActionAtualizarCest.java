/*
 * Shows the CEST update dialog and, if it is confirmed, runs the product CEST update on a
 * SwingWorker while a progress window is visible. The background step opens a transaction, calls
 * AtualizarCestRN with the dialog's options, commits, and displays an error report built from the
 * returned list. done() then shows a success message unless view-only mode was checked, routes
 * user-facing errors to the error handler, and hides the progress window. A caller-keyed XOR text
 * routine is also included.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AtualizarCestRN;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.produto.ww.JanelaAtualizarCest;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

@SuppressFBWarnings(value = "UC_USELESS_OBJECT", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ActionAtualizarCest implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        final JanelaAtualizarCest janelaCest = new JanelaAtualizarCest();
        // The worker below is built whatever the dialog result is, but it is executed only if
        // isOk() is true.
        janelaCest.setVisible(true);
        final JanelaProgresso progresso = new JanelaProgresso();

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                // The transaction is opened on the worker's background thread, so the update and
                // the commit run there rather than on the event thread.
                ConnectionSql.inicioTransacao();

                AtualizarCestRN atualizarCestRN = new AtualizarCestRN();
                // The four options passed are: the "update products that already have CEST" flag,
                // the selected index of the duplicate-CEST combo, the forbidden-words text, and
                // the view-only flag.
                List res = atualizarCestRN.atualizarProdutos(janelaCest.getCheckAtualizarProdutosComCest().isSelected(), janelaCest.getComboCestDuplicado().getSelectedIndex(), janelaCest.getEditPalavrasNaoPermitidas().getValorString(), janelaCest.getCheckApenasVisualizar().isSelected());

                // The commit runs in view-only mode as well; the view-only flag itself is handled
                // inside atualizarProdutos.
                ConnectionSql.commit();

                JanelaRelatorio2.visualizar(atualizarCestRN.imprimirRelatorioErros(res));

                // This step never returns false. A failure reaches done() only as an exception
                // raised through get().
                return true;
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows any exception from doInBackground wrapped in
                    // ExecutionException. The success message is skipped when view-only was
                    // checked.
                    if (get() && !janelaCest.getCheckApenasVisualizar().isSelected()) {
                        MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                            VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                    }
                } catch (InterruptedException | ExecutionException e1) {
                    // Only UnicoMensagemUsuarioException causes are shown to the user through the
                    // handler. Any other cause is wrapped in a new UnicoException and thrown.
                    if (!(e1.getCause() instanceof UnicoMensagemUsuarioException)) {
                        throw new UnicoException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e1);
                    } else {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e1.getCause());
                    }
                }
                progresso.setVisible(false);
            }
        };

        if (janelaCest.isOk()) {
            String titulo;

            // The progress title depends on the view-only checkbox, with one text for a real
            // update and another for a preview.
            if (!janelaCest.getCheckApenasVisualizar().isSelected()) {
                titulo = UnicoFocusTracker.IIiiIiiiiIIii("");
            } else {
                titulo = FilaSMSUtil.IIiiIiiiiIIii("");
            }
            progresso.setTitle(titulo);
            // The worker is started before the progress window is made visible, and done() hides
            // that window when the work ends.
            worker.execute();
            progresso.setVisible(true);
        }
    }

    // Decodifica o texto usando como chave o metodo e a classe de quem chama
    public static String decodificar(Object objPatch) {
        // Frame 1 is the calling method; the key is the method name followed by the class name.
        final java.lang.StackTraceElement ste = new java.lang.Throwable().getStackTrace()[1];
        final java.lang.String key = new java.lang.StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
        final java.lang.String strPatch = (java.lang.String) objPatch;
        final int len = strPatch.length();
        final char[] retChars = new char[len];
        final int keyLast = key.length() - 1;
        int kCOUNT = keyLast;
        int i = len - 1;
        while (i >= 0) {
            // Uses the same reverse walk and key wrap-around as the other caller-keyed routines,
            // with masks 100 and 85 alternating across positions.
            retChars[i] = (char) (100 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            if (i < 0) {
                break;
            }
            retChars[i] = (char) (85 ^ (strPatch.charAt(i) ^ key.charAt(kCOUNT)));
            i--;
            kCOUNT--;
            if (kCOUNT < 0) {
                kCOUNT = keyLast;
            }
        }
        return new String(retChars);
    }
}
