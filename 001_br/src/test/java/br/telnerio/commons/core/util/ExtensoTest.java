/*
 * Checks the Portuguese spelling of amounts: reais and centavos in singular and plural, thousands
 * and millions, and plain numbers once monetary mode is off.
 */
package br.telnerio.commons.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class ExtensoTest {

	@Test
	void valorEmReaisECentavosPorExtenso() {
		assertEquals("cento e vinte e três reais e quarenta e cinco centavos", new Extenso(new BigDecimal("123.45")).toString());
		assertEquals("um real e um centavo", new Extenso(new BigDecimal("1.01")).toString());
		assertEquals("um centavo", new Extenso(new BigDecimal("0.01")).toString());
		// A null amount is spelled as zero, in the singular.
		assertEquals("zero real", new Extenso(null).toString());
		assertEquals("cem reais", new Extenso(100).toString());
	}

	@Test
	void milharesEMilhoes() {
		// One thousand and one is joined with e; an exact million takes de before reais, but it is
		// dropped once more units follow.
		assertEquals("mil e um reais", new Extenso(1001).toString());
		assertEquals("dois mil e quinhentos reais", new Extenso(2500).toString());
		assertEquals("um milhão de reais", new Extenso(1_000_000).toString());
		assertEquals("dois milhões e trezentos mil reais", new Extenso(2_300_000).toString());
		// setValorMonetario returns an Extenso that can be chained, and with money mode off no
		// currency word is added.
		assertEquals("vinte e um", new Extenso(21).setValorMonetario(false).toString());
	}
}
