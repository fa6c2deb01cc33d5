/*
 * Deprecated confirmation action that corrects stock balances with variations in one database
 * transaction on a SwingWorker while a progress window is displayed. After a 0 answer from the
 * question dialog, doInBackground opens the transaction, calls
 * VerificaSaldoEstoqueComVariacao.corrigir with the current session and commits. done() runs on
 * the event thread, shows success or hands the failure to the error handler, then hides the
 * window. The class also holds a pairwise string decoder and three helpers that only cast to
 * String.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

@Deprecated
public class ActionVerificaSaldoEstoqueComVariacao implements ActionListener {
    // Decodes an obfuscated string: from the end, characters alternate between two XOR keys
    public static String IIiiIiiiiIIii(Object o) {
        // Throws ClassCastException for non-String input; the decoded text keeps the input's
        // length.
        String s = (String) o;
        char[] chars = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            // Keys 66 and 79 alternate from the last character backwards, so in a 4-char input
            // indices 3 and 1 use 66 while indices 2 and 0 use 79.
            chars[i] = (char) (s.charAt(i) ^ 66);
            i--;
            if (i < 0) break;
            chars[i] = (char) (s.charAt(i) ^ 79);
            i--;
        }
        return new String(chars);
    }

    public void actionPerformed(ActionEvent e) {
        if (MensagemSistema.showMensagemPerguntaYESNO(GerenciadorBackup.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")) == 0) {
            final JanelaProgresso progresso = new JanelaProgresso();
            progresso.setTitle(GerenciadorBackup.IIiiIiiiiIIii(""));
            new SwingWorker<Boolean, Void>() {
                @Override
                protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    ConnectionSql.inicioTransacao();
                    // An exception here skips the commit and is delivered to done() inside the
                    // ExecutionException from get().
                    VerificaSaldoEstoqueComVariacao.getInstance().corrigir(Contexto.getInstance().getSessao());
                    ConnectionSql.commit();
                    return true;
                }

                @Override
                protected void done() {
                    try {
                        // get() can only yield true, because doInBackground either returns true or
                        // throws.
                        if (this.get()) {
                            MensagemSistema.showMensagemInformacao(MetaVendasFaixaView.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // Only UnicoMensagemUsuarioException causes go to the user-facing handler.
                        // Other causes, or an interruption, are wrapped in UnicoException and
                        // thrown on the event thread.
                        if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                            UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                        } else {
                            throw new UnicoException(MetaVendasFaixaView.IIiiIiiiiIIii(""), e);
                        }
                    }
                    progresso.setVisible(false);
                }
            }.execute();

            // Made visible after the worker has been started; done() is what hides it.
            progresso.setVisible(true);
        }
    }



    /**
     * Returns the argument cast to String; null passes through unchanged and other types throw
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
