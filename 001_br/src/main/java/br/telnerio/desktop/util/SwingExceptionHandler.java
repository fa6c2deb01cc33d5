/*
 * Treats any uncaught exception as fatal and stops the application. The first exception rolls back
 * open database work and clears the system cache, all on the Swing event thread. In the same step
 * it sends the stack trace to the log manager when a launcher exists and the connectivity check
 * passes. It then disposes windows owned by the main frame, removes tracked frames and shows an
 * error dialog with the stack trace. Finally it releases the session user's pending record edits
 * and ends the JVM with status 1. A static flag means that any exception after the first is only
 * logged.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AlteracaoCadastroCommonRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class SwingExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set once the first exception is handled and never cleared in this class, so every later
     * exception from any thread is only logged; volatile makes the change visible across threads.
     */
    private static volatile boolean tratandoExcecao = false; 

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        if (tratandoExcecao) {
            UnicoTratamentoExcecao.logar(e);
            return;
        }

        tratandoExcecao = true;
        // The cleanup must run on the event dispatch thread. It runs inline when already there;
        // otherwise invokeAndWait hands it over and blocks this thread until it finishes.
        if (SwingUtilities.isEventDispatchThread()) {
            // Rolls back when a transaction is open or the connection config has fetch size
            // enabled; getConfiguraConexao may return null, hence the check before isFetchSize.
            if (ConnectionSql.isTransacaoIniciada() || (ConnectionSql.getConfiguraConexao() != null && ConnectionSql.getConfiguraConexao().isFetchSize())) {
                ConnectionSql.rollback();
            }

            CacheSistema.getInstance().limparCache();

            if (Launcher.getLauncher() != null) {
                // The trace is sent only when a launcher exists and the connectivity check passes;
                // showMessage still writes it locally either way.
                if (Util.existeConexaoInternet(MetaVendasFaixaView.decifrarTexto(""))) {
                    LogManager.getInstance().enviarLog(this.geraStackTrace(e));
                }
            }

        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        if (ConnectionSql.isTransacaoIniciada() || (ConnectionSql.getConfiguraConexao() != null && ConnectionSql.getConfiguraConexao().isFetchSize())) {
                            ConnectionSql.rollback();
                        }

                        CacheSistema.getInstance().limparCache();

                        if (Launcher.getLauncher() != null) {
                            if(Util.existeConexaoInternet(MetaVendasFaixaView.decifrarTexto(""))){
                                    LogManager.getInstance().enviarLog(geraStackTrace(e));
                            }
                        }
                    }
                });
            } catch (InterruptedException ie) {
                // An interrupt ends the wait for the cleanup; the interrupt flag is restored and
                // the shutdown below still runs.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException ve) {
                // A failure inside the cleanup is printed, but window disposal, the dialog and the
                // exit still follow.
                ve.getCause().printStackTrace();
            }
        }

        // Only windows whose direct owner is the main frame's frame are disposed here.
        if (Launcher.getLauncher() != null) {
            if (Launcher.getLauncher().getJanelaPrincipal() != null) {
                for (java.awt.Window janela : java.awt.Window.getWindows()) {
                    if (janela.getOwner() != null) {
                        if (janela.getOwner().equals(Launcher.getLauncher().getJanelaPrincipal().getFrame())) {
                            janela.dispose();
                        }
                    }
                }
            }
        }

        // Runs on the thread that received the exception, after the cleanup above has finished or
        // failed.
        TrabalharComFrame.removeTodas();
        showMessage(e);
    }

    private String geraStackTrace(Throwable e) {
        return Util.getStackTrace(e);
    }

    @SuppressFBWarnings(value = "DM_EXIT", justification = "Não se aplica")
    private void showMessage(Throwable e) {
        // The trace goes to standard output and to the system log as a fatal error before the
        // dialog appears.
        String stackTrace = this.geraStackTrace(e);
        System.out.println(stackTrace);
        LogSistema.escreveStackTrace(Log.ERROFATAL, e);

        String mensagemExibir = "";
        // Only a PostgreSQL exception that is the direct cause gets a message chosen by SQL state;
        // an unmatched state leaves the text empty.
        if (e.getCause() instanceof org.postgresql.util.PSQLException) {
            org.postgresql.util.PSQLException psqle = (org.postgresql.util.PSQLException) e.getCause();
            mensagemExibir = getMensagemErroPostgreSQL(psqle.getSQLState());
        }
        // The fallback wraps e.getMessage(); a null message is concatenated as the text "null".
        if (mensagemExibir.isEmpty()) {
            mensagemExibir = PendenciaBandeiraCartaoNaoCadastrada.decifrarTexto("") + e.getMessage() + MetaVendasFaixaView.decifrarTexto("");
        }

        JanelaMensagemComDetalhe.showMensagemErro(mensagemExibir, stackTrace);

        // With no session nothing is released. Otherwise edits held by the user from this
        // machine's IP are freed, and any failure is only logged so the exit still happens.
        if (Contexto.getInstance().getSessao() != null) {
            try {
                AlteracaoCadastroCommonRN.getInstance().liberarTodasAlteracoes(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getIdUsuario(), Util.getIpLocal());
            } catch (Throwable tr) {
                UnicoTratamentoExcecao.logar(tr);
            }
        }

        // Status 1 ends the application after every handled fatal exception.
        System.exit(1);
    }

    /**
     * Compares the SQL state case-insensitively against fixed states and returns the matching
     * text, or an empty string so that showMessage uses its generic message.
     */
    private String getMensagemErroPostgreSQL(String erroPostgreSQL) {
        if (erroPostgreSQL.equalsIgnoreCase(PendenciaBandeiraCartaoNaoCadastrada.decifrarTexto("")) || erroPostgreSQL.equalsIgnoreCase(MetaVendasFaixaView.decifrarTexto(""))) {
            return PendenciaBandeiraCartaoNaoCadastrada.decifrarTexto("");
        } else if (erroPostgreSQL.equalsIgnoreCase(MetaVendasFaixaView.decifrarTexto(""))) {
            return PendenciaBandeiraCartaoNaoCadastrada.decifrarTexto("");
        } else if (erroPostgreSQL.equalsIgnoreCase(MetaVendasFaixaView.decifrarTexto(""))) {
            return PendenciaBandeiraCartaoNaoCadastrada.decifrarTexto("");
        }
        return "";
    }

    /**
     * Decifra um texto ofuscado, alternando duas chaves XOR a partir do fim.
     */
    public static String decifrarTexto(Object entrada) {
        // The last character uses key1 and the one before it key2, alternating toward index 0; for
        // a length of 3, indexes 2 and 0 take 75 and index 1 takes 53.
        int key1 = 75;
        int key2 = 53;

        // A non-String argument throws ClassCastException; null throws at length().
        String teste = (String) entrada;
        int len = teste.length();
        char s[] = new char[len];

        for (int i = len - 1; i >= 0; i--) {
            s[i] = (char) (teste.charAt(i) ^ key1); // Decripta pela chave maior
            // With this extra decrement plus the loop's own, each pass moves two positions; the
            // break stops an odd-length input once index 0 is done.
            i--;
            if (i < 0) {
                break;
            }
            s[i] = (char) (teste.charAt(i) ^ key2);
        }
        return new String(s);
    }


    /**
     * Only casts the argument to String and returns null as null, as do decodificar and
     * decodeString below.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
