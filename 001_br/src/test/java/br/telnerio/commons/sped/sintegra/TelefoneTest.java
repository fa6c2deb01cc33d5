/*
 * Checks that Telefone splits a formatted phone number into area code (DDD) and digits.
 */
package br.telnerio.commons.sped.sintegra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TelefoneTest {

	@Test
	void separaDddENumeroDoTelefoneFormatado() {
		Telefone telefone = new Telefone("(0xx54)3211-4455");
		assertEquals("54", telefone.getDDD());
		assertEquals("32114455", telefone.getNumero());

		// Without the parenthesised prefix, both parts come back empty, not only the DDD.
		Telefone curto = new Telefone("3211-4455");
		assertEquals("", curto.getDDD());
		assertEquals("", curto.getNumero());
	}
}
