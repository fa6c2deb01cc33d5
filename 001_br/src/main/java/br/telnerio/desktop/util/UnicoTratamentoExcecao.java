/*
 * Routes exceptions to the user and to the log. UnicoMensagemUsuarioException, given directly or
 * as a cause, goes to one overload. That overload rolls back any open transaction outside web
 * mode, logs the exception and picks a detail window or a plain message. Other exceptions are
 * either shown with their stack trace or rethrown wrapped in UnicoException, depending on which
 * overload the caller's static type selects.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.util.concurrent.ExecutionException;

public class UnicoTratamentoExcecao {

    public static void tratarErro(UnicoMensagemUsuarioException e) {

        // Rollback and cache clearing happen only when not running as web or Yoda and a
        // transaction is open, so a transaction left open by a failed task is closed here.
        if (!UnicoSistema.isWebOrYoda() && ConnectionSql.isTransacaoIniciada()) {
            ConnectionSql.rollback();
            CacheSistema.getInstance().limparCache();
        }

        LogSistema.escreveStackTrace(Log.ERROFATAL, e);

        //Se houver causa imprime StackTrace na tela
        if (e.getCause() != null) {

            // -(-5) - 4 evaluates to 1, so true is passed here, while the detail branch below
            // passes false because 5 >> 3 is 0.
            JanelaMensagemComDetalhe.showMensagemAtencao(e.getMessage(), Util.getStackTrace(e.getCause()), -(-5) - 4 == 1,
                e.getCodigoErro(), e.getIdentificadorMensagem());

        } else if (!Util.stringNullOrEmpty(e.getDetalhe())) {
            JanelaMensagemComDetalhe.showMensagemAtencao(e.getMessage(), e.getDetalhe(), 5 >> 3 == 1, e.getCodigoErro(),
                e.getIdentificadorMensagem());
        } else {
            MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMessage(), e.getIdentificadorMensagem());
        }
    }

    /**
     * Mostra a mensagem de qualquer excecao, tratando a UnicoMensagemUsuarioException (ou a causa dela) como tal.
     */
    public static void tratarErro(final Exception pException) {
        if (pException instanceof UnicoMensagemUsuarioException) {
            tratarErro((UnicoMensagemUsuarioException) pException);
        } else if (pException.getCause() instanceof UnicoMensagemUsuarioException) {
            tratarErro((UnicoMensagemUsuarioException) pException.getCause());
        } else {
            LogSistema.escreveStackTrace(Log.ERROFATAL, pException);
            JanelaMensagemComDetalhe.showMensagemAtencao(pException.getMessage(), Util.getStackTrace(pException), false,
                null, null);
        }
    }

    public static void tratarErro(final ExecutionException pException) {

        if (pException.getCause() instanceof UnicoMensagemUsuarioException) {

            tratarErro((UnicoMensagemUsuarioException) pException.getCause());

        } else {
            // UnicoException is thrown without a throws clause, so it is unchecked; only a
            // UnicoMensagemUsuarioException cause is shown, and anything else propagates.
            throw new UnicoException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), pException);
        }
    }

    /**
     * Método especifico para tratar os erros lançados por SwingWorker
     */
    public static void tratarErroSwingWorker(Throwable pException) {

        // Only the cause is checked, so a UnicoMensagemUsuarioException passed directly, rather
        // than wrapped, is rethrown inside UnicoException.
        if (pException.getCause() instanceof UnicoMensagemUsuarioException) {
            tratarErro((UnicoMensagemUsuarioException) pException.getCause());
        } else {
            throw new UnicoException(decodificar(""), pException);
        }
    }

    /**
     * Registra no log a mensagem da InterruptedException
     */
    public static void tratarErro(InterruptedException pException) {

        LogSistema.escreve(Log.ERROFATAL, pException.getMessage());
    }

    public static void logar(Throwable pThrowable) {

        LogSistema.escreve(Log.ERROFATAL, Util.getStackTrace(pThrowable));
    }

    // Decodifica o texto alternando duas chaves fixas, do fim para o início
    public static String decodificar(Object texto) {
        String str = (String) texto;
        char[] caracterSaida = new char[str.length()];

        int i = str.length() - 1;
        while (i >= 0) {
            caracterSaida[i] = (char) (str.charAt(i) ^ 0x61);
            i--;
            if (i < 0) {
                break;
            }

            caracterSaida[i] = (char) (str.charAt(i) ^ 0x47);
            i--;
        }
        return new String(caracterSaida);
    }

    /**
     * Both this method and obterMensagem return the argument cast to String, throwing
     * ClassCastException for any other type.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterMensagem(Object texto) {
        return (String) texto;
    }
}
