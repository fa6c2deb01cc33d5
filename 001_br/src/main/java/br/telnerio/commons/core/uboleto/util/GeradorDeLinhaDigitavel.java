package br.telnerio.commons.core.uboleto.util;

/**
 * Builds the typed line of a bank slip from its 44-digit barcode: three fields of the free field
 * with their modulo 10 digits, the general check digit, and the due-date factor with the value.
 */
public class GeradorDeLinhaDigitavel {

	private final GeradorDeDigitoPadrao gerador = new GeradorDeDigitoPadrao();

	public String geraLinhaDigitavelPara(String codigoDeBarras) {
		String campo1 = codigoDeBarras.substring(0, 4) + codigoDeBarras.substring(19, 24);
		String campo2 = codigoDeBarras.substring(24, 34);
		String campo3 = codigoDeBarras.substring(34, 44);
		campo1 += gerador.geraDigitoMod10(campo1);
		campo2 += gerador.geraDigitoMod10(campo2);
		campo3 += gerador.geraDigitoMod10(campo3);
		return new StringBuilder()
				.append(campo1, 0, 5).append('.').append(campo1.substring(5)).append(' ')
				.append(campo2, 0, 5).append('.').append(campo2.substring(5)).append(' ')
				.append(campo3, 0, 5).append('.').append(campo3.substring(5)).append(' ')
				.append(codigoDeBarras.charAt(4)).append(' ')
				.append(codigoDeBarras, 5, 19)
				.toString();
	}
}
