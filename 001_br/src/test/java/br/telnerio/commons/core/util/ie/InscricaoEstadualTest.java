/*
 * Checks three state-registration rules: Santa Catarina and Sergipe share a nine-digit modulo 11
 * rule, Espírito Santo pads short numbers with leading zeros, and the Federal District checks two
 * digits.
 */
package br.telnerio.commons.core.util.ie;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InscricaoEstadualTest {

	@Test
	void digitoModulo11DeNoveDigitosEmSantaCatarinaESergipe() {
		// Both validators run the same cases, so a change in either one that breaks the shared
		// rule shows up here.
		for (InscricaoEstadual ie : new InscricaoEstadual[] {new InscricaoEstadualSC(), new InscricaoEstadualSE()}) {
			// With weights 9 down to 2, the first eight digits sum to 119; 119 mod 11 is 9, and 11
			// minus 9 gives the final 2.
			assertTrue(ie.validar("251040852"));
			// Here the sum is 12 and the remainder 1; 11 minus 1 is 10, which is written as 0.
			assertTrue(ie.validar("000000060"), "11 - resto = 10 vira digito 0");
			assertFalse(ie.validar("251040853"));
			assertFalse(ie.validar("25104085"));
			assertFalse(ie.validar("2510408520"));
			assertFalse(ie.validar(null));
		}
	}

	@Test
	void espiritoSantoCompletaComZerosAEsquerda() {
		InscricaoEstadualES es = new InscricaoEstadualES();
		assertTrue(es.validar("082560218"));
		// Eight digits are accepted because a zero is put in front.
		assertTrue(es.validar("82560218"));
		assertFalse(es.validar("082560210"));
	}

	@Test
	void distritoFederalConfereOsDoisDigitos() {
		InscricaoEstadualDF df = new InscricaoEstadualDF();
		assertTrue(df.validar("0734300001095"));
		assertTrue(df.validar("0730000100109"), "primeiro digito 0");
		assertFalse(df.validar("0734300001096"), "segundo digito errado");
		assertFalse(df.validar("0734300001185"), "primeiro digito errado");
		assertFalse(df.validar("073430000109"));
	}
}
