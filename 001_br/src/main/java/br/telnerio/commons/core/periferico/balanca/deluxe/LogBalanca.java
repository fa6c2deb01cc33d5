/*
 * Builds one log line from a RetornoBalanca, picking the layout by outcome: cancelled, error,
 * invalid protocol or normal reading. It also has two static text helpers.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe;

import evlarix.pojo.ContainerContaRest;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class LogBalanca {

	public String getLog(RetornoBalanca balanca) {
		StringBuilder log;
		// Cancellation is tested first, so a cancelled result logs only fixed text even when other
		// flags are set.
		if (balanca.isCancelado()){
			return ContainerContaRest.IiIIiiiiiiIiiI("");
		}
		
		log = new StringBuilder();

		
		if (balanca.isErro()) {
			
			log.append(balanca.getMensagemErro());

			
			// The system error code and its message are added only for a positive code;
			// erroBalanca stores 0 when no port was open.
			if (balanca.getCodigoErroWindows() > 0) {
				log.append(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")).append(balanca.getCodigoErroWindows()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(balanca.getMensagemErroWindows());
			}

			return log.toString();
		}

		
		if (balanca.isProtocoloInvalido()) {
			log.append(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")).append(balanca.getProtocolo());
			return log.toString();
		}

		
		// A normal reading logs the raw protocol text, the weight string, the decimal weight and
		// the instability flag, with helper text between them.
		log.append(balanca.getProtocolo()).append(ContainerContaRest.IiIIiiiiiiIiiI("")).append(balanca.getStrPeso()).append(RegistroUsuarioResponse.IiIIiiiiiiIiiI("")).append(balanca.getPeso()).append(ContainerContaRest.IiIIiiiiiiIiiI(""))
				.append(balanca.isInstavel());

		return log.toString();

	}

	// Decodifica o texto do fim para o início, alternando duas chaves XOR
	public static String decodificar(Object param) {

		String paramString = (String) param;

		int len = paramString.length();
		char[] c = new char[len];

		int i = len - 1;

		// The break skips the second XOR when the length is odd, so the output always has the same
		// length as the input.
		while (i >= 0) {
			c[i] = (char) (paramString.charAt(i) ^ 122);
			i--;
			if (i < 0) {
				break;
			}
			c[i] = (char) (paramString.charAt(i) ^ 82);
			i--;
		}

		return new String(c);

	}


	/**
	 * Returns its argument cast to String; a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
