/*
 * Validates 11- or 9-digit registration numbers; an 11-digit value must carry one of the
 * notIN11Digit codes in its third and fourth characters, which are removed before the remaining
 * nine digits get the same weighted check as a 9-digit value.
 */
package br.telnerio.commons.core.util.ie;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class InscricaoEstadualTO extends InscricaoEstadualBase {

	private static final Integer[] MULTIPLICADOR = new Integer[] { 9, 8, 7, 6, 5, 4, 3, 2 };

	private static final Integer notIN11Digit[] = { 1, 2, 3, 99 };

	@Override
	public boolean validar(final String inscricaoEstadual) {
		final String inscricaoEstadualSemFormatacao = limpar(inscricaoEstadual,
				CancelarArquivoResult.IiIIiiiiiiIiiI(""));
		boolean status = false;

		if (inscricaoEstadualSemFormatacao.length() == 11) {

			int modelo = toInt(inscricaoEstadualSemFormatacao
					.substring(2, 4));

			// Any other code leaves status false.
			if (in(modelo, notIN11Digit)) {

				// Desconsidera os dígitos das posições 3 e 4 no cálculo.
				Integer[] inscricaoEstadualSplited = split(
						new StringBuilder()
								.insert(0, inscricaoEstadualSemFormatacao.substring(0, 2))
								.append(inscricaoEstadualSemFormatacao
										.substring(4)).toString());

				int digitoVerificador = 11 - modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR)));

				// 11 - 0 and 11 - 1 both become 0, the same outcome as the rest < 2 rule in the
				// 9-digit branch.
				if (digitoVerificador == 10 || digitoVerificador == 11) {
					digitoVerificador = 0;
				}

				status = inscricaoEstadualSplited[8] == digitoVerificador;
			}
		} else if (inscricaoEstadualSemFormatacao.length() == 9) {
			Integer[] inscricaoEstadualSplited = split(inscricaoEstadualSemFormatacao);

			int digitoVerificador = 0;

			final int rest = modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR)));

			// For example, a modulo11 result of 5 gives check digit 6, while 0 or 1 give 0.
			if (rest < 2) {
				digitoVerificador = 0;
			} else {
				digitoVerificador = 11 - rest;
			}
			status = inscricaoEstadualSplited[8] == digitoVerificador;
		}
		return status;
	}
}
