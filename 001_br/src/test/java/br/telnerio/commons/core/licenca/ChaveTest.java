/*
 * Checks the Chave singleton: its table of the first 100 primes, and string2Chave, which turns a
 * string into a weighted sum of its characters.
 */
package br.telnerio.commons.core.licenca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class ChaveTest {

	@Test
	void chavePesaCadaCaracterPelaPosicaoEPorUmPrimo() {
		Chave chave = Chave.getInstance();
		assertEquals(100, chave.getPrimos().size());
		// 541 is the 100th prime, found at index 99.
		assertEquals(541, chave.getPrimoFromIndex(99));
		// 1*2*'A' + 2*3*'B' + 3*5*'C' = 130 + 396 + 1005
		assertEquals("1531", chave.string2Chave("ABC", false));
		// The true flag gives the same sum in hexadecimal: 1531 = 0x5FB.
		assertEquals("5FB", chave.string2Chave("ABC", true));
		assertNotEquals(chave.string2Chave("ABC", false), chave.string2Chave("CBA", false), "a ordem conta");
		assertEquals("0", chave.string2Chave("", false));
	}
}
