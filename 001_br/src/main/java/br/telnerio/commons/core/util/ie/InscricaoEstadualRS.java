/*
 * Checks a registration number by padding its digits with left zeros to ten places, weighting the
 * first nine by MULTIPLICADOR, summing them and reducing with modulo11; the derived check digit
 * must match the tenth digit.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;

public class InscricaoEstadualRS extends InscricaoEstadualBase {

	private static final Integer[] MULTIPLICADOR = new Integer[] { 2, 9, 8, 7, 6, 5, 4, 3, 2 };

	@Override
	public boolean validar(final String inscricaoEstadual) {
		final String inscricaoEstadualSemFormatacao = limpar(inscricaoEstadual, ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		boolean status = false;
		final String inscricaoEstadualString = preencherComZeroAEsquerda(inscricaoEstadualSemFormatacao, 10);

		if (inscricaoEstadualString.length() == 10) {

			Integer[] inscricaoEstadualSplited = split(inscricaoEstadualString);

			int digitoVerificador = 11 - modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR)));

			// A modulo11 result of 0 or 1 gives 11 or 10, which cannot be a single digit, so both
			// become 0.
			if (digitoVerificador == 10 || digitoVerificador == 11) {
				digitoVerificador = 0;
			}

			if (inscricaoEstadualSplited[9] == digitoVerificador) {
				status = true;
			}
		}
		return status;
	}
}
