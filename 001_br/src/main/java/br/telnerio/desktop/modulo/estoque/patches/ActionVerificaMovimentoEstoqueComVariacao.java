/*
 * Asks for confirmation, then runs two stock-variation corrections in one database transaction on
 * a SwingWorker while a progress window is shown. doInBackground starts the transaction, applies
 * VerificaMovimentosEstoqueVariacaoOrigem and then Patch0003 against the current session, and
 * commits. done() then runs on the event thread, reports success or the failure, and hides the
 * window. A new worker and window are created for each click, so no state carries over between
 * runs.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.estoque.patches.Patch0003;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class ActionVerificaMovimentoEstoqueComVariacao implements ActionListener {
    // Decodes an obfuscated string; the key is the calling class name followed by the calling method name
    public static String IIiiIiiiiIIii(Object x) {
        // Frame 1 of a freshly created throwable's stack trace is the method that called this
        // decoder. The key is therefore that caller's class name plus its method name, and the
        // same input decodes differently when called from another method or class.
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        final String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        final int ultimaChave = chave.length() - 1;
        final String s = (String) x;
        final char[] chars = new char[s.length()];
        int k = ultimaChave;
        int i = s.length() - 1;
        while (i >= 0) {
            // One key character serves each pair of output characters, walking backwards and
            // wrapping to the end. With a 3-char key and 8 chars, indices 7-6 use key index 2, 5-4
            // use 1, 3-2 use 0, and 1-0 wrap back to 2. Within each pair the extra masks 98 and 61
            // alternate.
            chars[i] = (char) (98 ^ (s.charAt(i) ^ chave.charAt(k)));
            i--;
            if (i < 0) break;
            chars[i] = (char) (61 ^ (s.charAt(i) ^ chave.charAt(k)));
            i--;
            k--;
            if (k < 0) k = ultimaChave;
        }
        return new String(chars);
    }

    public void actionPerformed(ActionEvent e) {

        // The work goes ahead only when the question dialog returns 0; any other answer returns
        // without touching the database.
        if (MensagemSistema.showMensagemPerguntaYESNO(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")) == 0) {
            final JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            new SwingWorker<Boolean, Void>() {
                @Override
                protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    // Both corrections share the transaction opened here. An exception from either
                    // one skips the commit and reaches done() wrapped in the ExecutionException
                    // thrown by get().
                    ConnectionSql.inicioTransacao();
                    VerificaMovimentosEstoqueVariacaoOrigem.getInstance().aplicar(Contexto.getInstance().getSessao());
                    Patch0003.getInstance().aplicar(Contexto.getInstance().getSessao());
                    ConnectionSql.commit();
                    return true;
                }

                @Override
                protected void done() {
                    try {
                        // doInBackground either returns true or throws, so a completed get()
                        // always yields true and shows the success message.
                        if (this.get()) {
                            MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // A user-facing exception is unwrapped and shown through the shared
                        // handler. Anything else, including an interruption, is rethrown as
                        // UnicoException from the event thread.
                        if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                            UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                        } else {
                            throw new UnicoException(MetaVendasFaixaView.IIiiIiiiiIIii(""), e);
                        }
                    }
                    progresso.setVisible(false);
                }
            }.execute();

            // Shown only after execute() has started the worker; done() hides it again once the
            // work finishes.
            progresso.setVisible(true);
        }
    }


}
