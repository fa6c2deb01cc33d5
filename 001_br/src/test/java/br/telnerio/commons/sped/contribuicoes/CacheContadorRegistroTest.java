/*
 * Checks that the CacheContadorRegistro singleton hands each new key the next number and returns
 * the same number when the key comes back.
 */
package br.telnerio.commons.sped.contribuicoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CacheContadorRegistroTest {

	@Test
	void cadaChaveRecebeONumeroSeguinteUmaSoVez() {
		CacheContadorRegistro cache = CacheContadorRegistro.getInstance();
		assertSame(cache, CacheContadorRegistro.getInstance());
		// The singleton keeps its state across tests, so every number is taken relative to the
		// first one handed out here.
		int primeiro = cache.getRegistro("participante-A");
		assertEquals(primeiro + 1, cache.getRegistro(77L));
		assertEquals(primeiro, cache.getRegistro("participante-A"));
		// The Long 77 and the text "77" count as the same key, so no new number is used.
		assertEquals(primeiro + 1, cache.getRegistro("77"), "chave Long e texto sao a mesma");
		assertEquals(primeiro + 2, cache.getRegistro("participante-B"));
	}
}
