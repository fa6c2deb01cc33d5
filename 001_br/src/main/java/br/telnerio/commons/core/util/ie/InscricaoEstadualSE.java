/*
 * Validates a nine-digit registration number using eight descending weights from 9 to 2; the check
 * digit is eleven minus the modulo11 of the weighted sum, with 10 or 11 replaced by 0, and must
 * match the last digit.
 */
package br.telnerio.commons.core.util.ie;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class InscricaoEstadualSE extends InscricaoEstadualBase {

	private static final Integer[] MULTIPLICADOR = new Integer[] { 9, 8, 7, 6, 5, 4, 3, 2 };

	@Override
	public boolean validar(final String inscricaoEstadual) {
		final String inscricaoEstadualSemFormatacao = limpar(inscricaoEstadual, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
		boolean status = false;

		if (inscricaoEstadualSemFormatacao.length() == 9) {

			Integer[] inscricaoEstadualSplited = split(inscricaoEstadualSemFormatacao);

			int digitoVerificador = 11 - modulo11(somar(multiplicar(inscricaoEstadualSplited, MULTIPLICADOR)));

			if (digitoVerificador == 10 || digitoVerificador == 11) {
				digitoVerificador = 0;
			}

			// Index 8 is the ninth and last digit.
			if (inscricaoEstadualSplited[8] == digitoVerificador) {
				status = true;
			}
		}
		return status;
	}
}
