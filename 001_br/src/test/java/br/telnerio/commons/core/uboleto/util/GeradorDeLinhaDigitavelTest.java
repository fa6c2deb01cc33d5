/*
 * Checks the typed line built from a boleto barcode, and the modulo 10 and modulo 11 check digits
 * it rests on, all taken from one sample barcode.
 */
package br.telnerio.commons.core.uboleto.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeradorDeLinhaDigitavelTest {

	private static final String CODIGO_DE_BARRAS = "00193373700000001000500940144816060680935031";

	@Test
	void linhaDigitavelDoCodigoDeBarras() {
		// The three fields hold 9, 10 and 10 barcode digits, each followed by its modulo 10 digit;
		// the lone 3 is the barcode's index 4 digit and the last group is its indexes 5 to 18.
		assertEquals("00190.50095 40144.816069 06809.350314 3 37370000000100",
				new GeradorDeLinhaDigitavel().geraLinhaDigitavelPara(CODIGO_DE_BARRAS));
	}

	@Test
	void digitosModulo10EModulo11() {
		GeradorDeDigitoPadrao gerador = new GeradorDeDigitoPadrao();
		assertEquals(5, gerador.geraDigitoMod10("001905009"));
		assertEquals(0, gerador.geraDigitoMod10("0000"), "soma multipla de dez da digito 0");
		// Cutting out index 4, which holds the expected 3, leaves the 43 digits that the general
		// check digit is computed from.
		assertEquals(3, gerador.geraDigitoMod11(CODIGO_DE_BARRAS.substring(0, 4) + CODIGO_DE_BARRAS.substring(5), 1));
		assertEquals(1, gerador.geraDigitoMod11("0", 1), "resultado 10 ou 11 usa o substituto");
	}
}
