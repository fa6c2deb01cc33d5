/*
 * Runs a supplier on a SwingWorker background thread while a progress window is shown, optionally
 * inside a database transaction, then returns whether it succeeded. Errors surface through
 * iniciar, and the supplier's value through getResult. The window and worker are created lazily
 * and cached, and a SwingWorker runs only once, so each instance serves a single iniciar call.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.SupplierUnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.utils.SwingWorker;

public class UtilJanelaProgresso<RESULT> {

    private JanelaProgresso janelaProgresso;
    private SwingWorker<Boolean, Void> worker;
    private final SupplierUnicoMensagemUsuarioException<RESULT> supplier;
    private final String titulo;
    private final String mensagemAposProcessar;
    private final boolean iniciarTransacao;

    /**
     * Written on the worker thread, and read safely after iniciar because Future.get establishes
     * ordering; it stays null if the supplier threw or iniciar was not called.
     */
    private RESULT result;

    public UtilJanelaProgresso(SupplierUnicoMensagemUsuarioException<RESULT> supplier, String titulo,
        String mensagemAposProcessar, boolean iniciarTransacao) {

        this.supplier = supplier;
        this.titulo = titulo;
        this.mensagemAposProcessar = mensagemAposProcessar;
        this.iniciarTransacao = iniciarTransacao;
    }

    private JanelaProgresso getJanelaProgresso() {

        if (janelaProgresso == null) {
            janelaProgresso = new JanelaProgresso();

            // 3 & 4 is 0, the value of DO_NOTHING_ON_CLOSE, so the user cannot close the window;
            // only done() hides it.
            janelaProgresso.setDefaultCloseOperation(3 & 4);
        }

        return janelaProgresso;
    }

    private SwingWorker<Boolean, Void> getWorker() {

        if (worker == null) {
            worker = new SwingWorker<Boolean, Void>() {

                @Override
                protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    if (iniciarTransacao) {
                        ConnectionSql.inicioTransacao();
                    }

                    // If the supplier throws, commit is skipped, and the open transaction is left
                    // for UnicoTratamentoExcecao.tratarErro to roll back.
                    result = supplier.get();

                    if (iniciarTransacao) {
                        ConnectionSql.commit();
                    }
                    return true;
                }

                @Override
                protected void done() {
                    // done runs on the event thread after doInBackground ends, whether normally or
                    // by exception, so the window is hidden in both cases.
                    getJanelaProgresso().setVisible(false);
                }

            };
        }

        return worker;
    }

    public boolean iniciar() {

        getJanelaProgresso().setTitle(titulo);

        // The worker is started before the window is shown, so the task is already running while
        // the window is up and can hide it when finished.
        getWorker().execute();

        getJanelaProgresso().setVisible(true);

        boolean sucesso = false;
        try {
            // get blocks until doInBackground completes and rethrows its exception wrapped in
            // ExecutionException.
            sucesso = getWorker().get();

            if (sucesso && mensagemAposProcessar != null) {
                MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""), mensagemAposProcessar);
            }
        } catch (final Throwable e) {

            // For an ExecutionException, the cause is the supplier's exception. A user-message
            // cause is shown and iniciar returns false, while anything else is rethrown wrapped in
            // UnicoException.
            if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
            } else {
                throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
            }
        }

        return sucesso;
    }

    public RESULT getResult() {

        return result;
    }

    // Decodifica o texto usando como chave o nome do método e da classe que chamou
    public static String decodificar(Object texto) {
        // The key is the caller's method name placed before its class name, the reverse of the
        // order used by the monitor client's version.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;

        String str = (String) texto;
        char[] caracterSaida = new char[str.length()];

        int posicaoChave = ultimaPosicaoChave;
        int i = str.length() - 1;
        while (i >= 0) {
            // Same backwards pairwise walk, with XOR constants 0x71 for the later char of each
            // pair and 0x07 for the earlier. The key index drops by one after every two chars and
            // wraps at the start.
            caracterSaida[i] = (char) (0x71 ^ (str.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }

            caracterSaida[i] = (char) (0x07 ^ (str.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;

            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(caracterSaida);
    }
}
