package br.telnerio.commons.core.uboleto.util;

/**
 * Check digits of the FEBRABAN bank-slip layouts.
 */
public class GeradorDeDigitoPadrao implements GeradorDeDigito {

	/**
	 * Modulo 10: digits weighted 2 and 1 alternately from the right, products above 9 summed as
	 * their digits; the check digit is what takes the sum to the next ten (0 when it is a ten).
	 */
	public int geraDigitoMod10(String numero) {
		int soma = 0;
		int peso = 2;
		for (int i = numero.length() - 1; i >= 0; i--) {
			int produto = Character.getNumericValue(numero.charAt(i)) * peso;
			soma += produto > 9 ? produto - 9 : produto;
			peso = peso == 2 ? 1 : 2;
		}
		int resto = soma % 10;
		return resto == 0 ? 0 : 10 - resto;
	}

	/**
	 * Modulo 11: digits weighted 2 to 9 from the right; the check digit is 11 minus the remainder,
	 * and a result of 10 or 11 gives the substitute digit instead.
	 */
	public int geraDigitoMod11(String numero, int digitoSubstituto) {
		int soma = 0;
		int peso = 2;
		for (int i = numero.length() - 1; i >= 0; i--) {
			soma += Character.getNumericValue(numero.charAt(i)) * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int digito = 11 - (soma % 11);
		return digito >= 10 ? digitoSubstituto : digito;
	}
}
