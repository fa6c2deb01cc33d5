/*
 * Checks that arrendondarCasaDecimalParaXX0 with ARREDONDA leaves 12.30, which already ends in
 * zero, unchanged. compareTo ignores scale, so 12.3 would also pass.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;

class FormacaoPrecoRNTest {

	@Test
	void arredondarParaXX0MantemPrecoJaTerminadoEmZero() {
		BigDecimal preco = new FormacaoPrecoRN().arrendondarCasaDecimalParaXX0(new BigDecimal("12.30"), EnumArredondaTrunca.ARREDONDA);

		assertEquals(0, new BigDecimal("12.30").compareTo(preco));
	}
}
