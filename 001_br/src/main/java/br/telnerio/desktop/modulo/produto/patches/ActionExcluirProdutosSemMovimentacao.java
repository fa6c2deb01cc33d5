/*
 * Asks for confirmation, then runs ExcluiProdutosSemMovimentacao.aplicar in a transaction inside a
 * SwingWorker while an indeterminate progress window is shown. done() runs on the event thread and
 * reports success. It hands user-message exceptions to UnicoTratamentoExcecao, wraps any other
 * failure in UnicoException and then hides the window. The static helpers at the end decode text
 * or pass it through unchanged for messages.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class ActionExcluirProdutosSemMovimentacao implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Pergunta ao usuario se quer realmente excluir


        if (MensagemSistema.showMensagemPerguntaYESNO(
                    CPServidor.IIiiIiiiiIIii(""),
                    TemaCorUtil.IIiiIiiiiIIii("")
            )
                        != 0) {
            return;
        }

        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(CPServidor.IIiiIiiiiIIii(""));
        // 3 >> 1 == 1 is true, so the bar is indeterminate because the deletion reports no
        // progress steps.
        progresso.getProgressBar().setIndeterminate(3 >> 1 == 1);

        SwingWorker<Boolean, Void> myWokerClass = new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                ConnectionSql.inicioTransacao();
                ExcluiProdutosSemMovimentacao.getInstance().aplicar(Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                // 1 == 1 is true; a failure reaches done() as an exception from get() instead of
                // as a false result.
                return 1 == 1;
            }

            @Override
            public void done() {
                try {
                    // get() rethrows an exception from doInBackground wrapped in
                    // ExecutionException, and its cause is checked in the catch below.
                    Boolean status = get();

                    if (status) {
                        MensagemSistema.showMensagemInformacao(
                                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                                ActionExcluirProdutosSemMovimentacao.decodificarTexto("")
                        );
                    } else {
                        MensagemSistema.showMensagemErro(
                                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                                ActionExcluirProdutosSemMovimentacao.decodificarTexto("")
                        );
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // Any other cause, including an interruption, is rethrown as UnicoException,
                    // an unchecked type here because done() declares nothing. That path leaves
                    // before the window is hidden.
                    if (!(e.getCause() instanceof UnicoMensagemUsuarioException)) {
                        throw new UnicoException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), e);
                    }
                    UnicoMensagemUsuarioException ex = (UnicoMensagemUsuarioException) e.getCause();
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
                // (3 ^ 3) == 1 is false, so this hides the window.
                progresso.setVisible((3 ^ 3) == 1);
            }
        };
        myWokerClass.execute();
        // (3 >> 1) == 1 is true; the window is shown after execute(), so the worker is already
        // running.
        progresso.setVisible((3 >> 1) == 1);
    }

    // Decodifica o texto alternando duas mascaras fixas, do fim para o inicio.
    public static String decodificarTexto(Object texto) {
        String textoSaida = "";
        char[] textoCodificado = ((String) texto).toCharArray();
        int len = textoCodificado.length;
        int pos = len - 1;
        char[] saidaDecodificada = new char[len];
        int factor = 77;
        int factor2 = 16;
        // Walks from the end, XORing the last character with 16 and the one before it with 77,
        // then alternating. For a 3-character input, positions 2 and 0 use 16 and position 1 uses
        // 77; no key from the stack is used.
        while (pos >= 0) {
            saidaDecodificada[pos] = (char) (textoCodificado[pos] ^ factor2);
            pos--;
            if (pos < 0) {
                break;
            }
            saidaDecodificada[pos] = (char) (textoCodificado[pos] ^ factor);
            pos--;
        }
        textoSaida = new String(saidaDecodificada);
        return textoSaida;
    }


    /**
     * Each of the three helpers below returns its argument cast to String unchanged; a non-String
     * argument raises ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String getTextoAcao(Object texto) {
        return (String) texto;
    }
}
