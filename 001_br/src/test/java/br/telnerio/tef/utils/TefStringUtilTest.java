/*
 * Covers left padding, character repetition and blank checks in the string helpers.
 */
package br.telnerio.tef.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TefStringUtilTest {

	@Test
	void preenchimentoAEsquerdaEBrancos() {
		assertEquals("007", TefStringUtil.repLeft("7", '0', 3));
		// Padding only lengthens: a value already longer than the size comes back whole.
		assertEquals("1234", TefStringUtil.repLeft("1234", '0', 3), "nao corta o que ja passa do tamanho");
		assertEquals("***", TefStringUtil.repeat('*', 3));
		assertTrue(TefStringUtil.isBlank(null));
		assertTrue(TefStringUtil.isBlank(""));
		// A string of only spaces counts as blank.
		assertTrue(TefStringUtil.isBlank("   "));
		assertFalse(TefStringUtil.isBlank("  a "));
	}
}
