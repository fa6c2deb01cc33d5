/*
 * Validates a registration number through up to two check digits: eight weights in MULTIPLICADOR_1
 * yield a digit compared with index 8, and if it matches, eleven weights in MULTIPLICADOR_2 yield
 * one compared with index 11; both values pass through modulo11 and right.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;

public class InscricaoEstadualSP extends InscricaoEstadualBase {

	private static final Integer[] MULTIPLICADOR_1 = new Integer[] { 1, 3, 4, 5, 6, 7, 8, 10 };

	private static final Integer[] MULTIPLICADOR_2 = new Integer[] { 3, 2, 10, 9, 8, 7, 6, 5, 4, 3, 2 };

	@Override
	public boolean validar(final String inscricaoEstadual) {
		final String inscricaoEstadualSemFormatacao = limpar(inscricaoEstadual,
				TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		boolean status = false;

		// Since && binds tighter than ||, the prefix test guards only the 13-character case.
		if (inscricaoEstadualSemFormatacao.length() == 12 || inscricaoEstadualSemFormatacao.length() == 13
				&& "".equals(inscricaoEstadualSemFormatacao.subSequence(0, 1))) {

			Integer[] inscricaoEstadualSplited = split(inscricaoEstadualSemFormatacao);

			if (!"".equals(inscricaoEstadualSemFormatacao.subSequence(0, 1))) {
				int digito1Verificador = right(modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR_1))));

				// A mismatch here leaves status false without computing the second digit.
				if (inscricaoEstadualSplited[8] == digito1Verificador) {
					int digito2Verificador = right(
							modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR_2))));

					status = inscricaoEstadualSplited[11] == digito2Verificador;
				}
			} else {
				int digitoVerificador = right(modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR_1))));

				status = inscricaoEstadualSplited[8] == digitoVerificador;
			}
		}
		return status;
	}
}
