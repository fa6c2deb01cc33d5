package br.telnerio.commons.core.util.licenca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.expedicao.relatorio.ManifestoCargaRelatorio;

/**
 * Tem por objetivo converter um inteiro em base 35 e vice-versa.
 */

public class Base35 {

	private static final String escala = EnvioEventoNFE.IiIIiiiiiiIiiI("");
	
	private static final String caracterEspaco = ManifestoCargaRelatorio.IiIIiiiiiiIiiI("");

	/**
	 * Realiza a conversão para base 35.
	 * 
	 * @param numero Número a ser convertido para base 35.
	 * @return String contendo o número em base 35.
	 */
	public static String gerarBase35(final int numero) {
		int number = numero;
		final StringBuilder numberEncodedBase35 = new StringBuilder();

		final int length = (int) Math
				.ceil(Math.log(number) / Math.log(ManifestoCargaRelatorio.IiIIiiiiiiIiiI("").length()));

		for (int i = 0; i < length; i++) {
			numberEncodedBase35.append(EnvioEventoNFE.IiIIiiiiiiIiiI("")
					.charAt(number % ManifestoCargaRelatorio.IiIIiiiiiiIiiI("").length()));
			number /= EnvioEventoNFE.IiIIiiiiiiIiiI("").length();
		}
		return Util.padl(numberEncodedBase35.toString(),
				4, ManifestoCargaRelatorio.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Realiza a conversão de um número em base 35 retornando-o para base 10.
	 * 
	 * @param number Texto em base 35 a ser convertido.
	 * @return Inteiro convertido para base 10.
	 */
	public static int decodificaBase35(final String number) {
		String timeEncodedBase35 = number.replace(EnvioEventoNFE.IiIIiiiiiiIiiI(""), "");

		int result = 0;

		for (int i = 0, j = timeEncodedBase35.length(); i < j; i++) {
			result += ManifestoCargaRelatorio.IiIIiiiiiiIiiI("").indexOf(timeEncodedBase35.charAt(0))
					* Math.pow(EnvioEventoNFE.IiIIiiiiiiIiiI("").length(), i);
			timeEncodedBase35 = timeEncodedBase35.substring(1);
		}

		return result;
	}
}
