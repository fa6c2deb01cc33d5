/*
 * Static wrapper around one file logger for the spooler, created once in the static block. Varargs
 * messages are joined with spaces. A throwable is logged as a full stack trace in its own error
 * entry, after the message.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.util.Util;

import org.slf4j.Logger;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.servidor.LoggerArquivo;

public class SpoolerLogger {

	private static final String Arquivo = "log/spoolerImpressao.log";
	private static final String Nome = "SPOOLER_IMPRESSAO";
	private static final Logger logger;

	static {
		// Runs on first use of the class; the final argument 30 is passed through to
		// LoggerArquivo.criar.
		logger = LoggerArquivo.criar(Arquivo, Nome, CancelarArquivoResult.IiIIiiiiiiIiiI(""), //$NON-NLS-1$
				30);
	}

	public static void info(Object... mensagens) {
		logger.info(getString(mensagens));
	}

	public static void debug(Object... mensagens) {
		logger.debug(getString(mensagens));
	}

	public static void traco() {
		logger.debug(TotTribTinus.IiIIiiiiiiIiiI(""));
	}

	public static void erro(String erro) {
		logger.error(erro);
	}

	public static void erro(Throwable e) {
		logger.error(Util.getStackTrace(e));
	}

	public static void erro(String msg, Throwable e) {
		erro(msg);
		erro(e);
	}

	public static void erro(Throwable e, String msg) {
		erro(msg);
		erro(e);
	}

	/**
	 * Every argument is followed by one space, and null adds nothing, so ("job", null, 5) gives
	 * "job  5 ".
	 */
	private static String getString(Object... datas) {
		StringBuilder sb = new StringBuilder();
		for (Object data : datas) {
			if (data == null) {
				sb.append("");
			} else {
				sb.append(data.toString());
			}
			sb.append(" ");
		}
		return sb.toString();
	}

}
