/*
 * Static helpers that write panel messages to LogSistema, at INFO or ERRO level. One of them
 * writes an exception's stack trace at ERRO. The private constructor prevents instances.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;

/**
 * Log do painel de preços (arquivo de log do sistema).
 */
public final class PainelDePrecoLogger
{
    private PainelDePrecoLogger() {
    }

    public static void info(final String mensagem) {
        LogSistema.escreve(Log.INFO, mensagem);
    }

    /**
     * The value is joined to the message by string concatenation, so a null value appears as
     * "null".
     */
    public static void info(final String mensagem, final Object valor) {
        LogSistema.escreve(Log.INFO, mensagem + valor);
    }

    public static void erro(final String mensagem) {
        LogSistema.escreve(Log.ERRO, mensagem);
    }

    public static void erro(final Throwable erro) {
        LogSistema.escreveStackTrace(Log.ERRO, erro);
    }
}
