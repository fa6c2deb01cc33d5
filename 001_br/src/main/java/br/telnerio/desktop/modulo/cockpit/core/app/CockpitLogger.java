/*
 * Writes cockpit messages at info, debug and error level to one file logger, created when the
 * class loads. The error overloads log the message first and the stack trace second, whatever
 * order the arguments come in.
 */
package br.telnerio.desktop.modulo.cockpit.core.app;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import org.slf4j.Logger;

import evdemex.servidor.LoggerArquivo;

public class CockpitLogger {

    private static final String Arquivo =   "log/cockpit.log";
    private static final String Nome =      "COCKPIT";

    /**
     * Built once at class load and shared by every method.
     */
    private static final Logger logger = LoggerArquivo.criar(Arquivo, Nome, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 30);

    public static void info(Object... obj) {
        logger.info(getString(obj));
    }

    public static void debug(Object... obj) {
        logger.debug(getString(obj));
    }

    public static void traco() {
        logger.debug(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
    }

    public static void erro(String msg) {
        logger.error(msg);
    }

    public static void erro(String msg, Throwable e) {
        logger.error(msg);
        erro(e);
    }

    public static void erro(Throwable e) {
        logger.error(Util.getStackTrace(e));
    }

    public static void erro(Throwable e, String msg) {
        erro(msg);
        erro(e);
    }

    private static String getString(Object... obj) {
        StringBuilder sb = new StringBuilder();

        for (Object o : obj) {
            // A null value adds empty text instead of failing, and every value, the last one
            // included, is followed by the same separator.
            if (o == null) {
                sb.append("");
            } else {
                sb.append(o.toString());
            }
            sb.append(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return sb.toString();
    }
}
