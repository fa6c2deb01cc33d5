/*
 * Checks how LeituraBalanca decides that a scale weight is stable. Each registrarLeitura call adds
 * one reading and returns the same object, and isPesoValido turns true once the last four readings
 * are numerically equal.
 */
package br.telnerio.commons.core.periferico.balanca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LeituraBalancaTest {

	@Test
	void pesoSoValeDepoisDeQuatroLeiturasIguaisSeguidas() {
		LeituraBalanca leitura = new LeituraBalanca();
		assertFalse(leitura.registrarLeitura(new BigDecimal("1.250")).isPesoValido());
		assertFalse(leitura.registrarLeitura(new BigDecimal("1.250")).isPesoValido());
		assertFalse(leitura.registrarLeitura(new BigDecimal("1.25")).isPesoValido());
		// 1.25 and 1.2500 match 1.250, so this fourth call is the one that validates.
		assertTrue(leitura.registrarLeitura(new BigDecimal("1.2500")).isPesoValido(), "a escala nao conta");

		assertFalse(leitura.registrarLeitura(new BigDecimal("1.250")).isPesoValido(), "depois de valido recomeca a contagem");
	}

	@Test
	void pesoOscilandoNaoValeAteEstabilizarNasUltimasQuatro() {
		LeituraBalanca leitura = new LeituraBalanca();
		for (String peso : new String[] {"0.900", "0.900", "0.950", "0.900"}) {
			leitura.registrarLeitura(new BigDecimal(peso));
		}
		assertFalse(leitura.isPesoValido());
		// getPeso gives the latest reading even while it is not yet valid.
		assertEquals(new BigDecimal("0.900"), leitura.getPeso());
		for (int i = 0; i < 2; i++) {
			leitura.registrarLeitura(new BigDecimal("0.900"));
		}
		assertFalse(leitura.isPesoValido(), "a leitura 0.950 ainda esta entre as quatro ultimas");
		// The seventh reading pushes 0.950 out of the window, so the last four are now 0.900 each.
		leitura.registrarLeitura(new BigDecimal("0.900"));
		assertTrue(leitura.isPesoValido());
	}
}
