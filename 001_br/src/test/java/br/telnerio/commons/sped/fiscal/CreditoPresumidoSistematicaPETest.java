/*
 * Feeds purchases of four CFOPs into CreditoPresumidoSistematicaPE and checks the in-state,
 * out-of-state and total sums of purchases and ICMS. It then checks that the total credit adds the
 * presumed credit of the period to the credit carried from the previous one.
 */
package br.telnerio.commons.sped.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/** ICMS presumed credit (PE wholesale system) of the SPED block E: purchases split by the CFOP's origin. */
class CreditoPresumidoSistematicaPETest {

	@Test
	void comprasEIcmsSeparadosPelaOrigemDoCfop() {
		CreditoPresumidoSistematicaPE credito = new CreditoPresumidoSistematicaPE();
		// CFOPs starting with 1 count as in-state: 1102 and 1403 give purchases 1000 + 300 = 1300
		// and ICMS 180 + 0 = 180.
		credito.somaApuracao("1102", new BigDecimal("1000.00"), new BigDecimal("180.00"));
		// CFOPs 2102 and 3102 both count as out-of-state: purchases 500 + 200 = 700 and ICMS 60 +
		// 8 = 68.
		credito.somaApuracao("2102", new BigDecimal("500.00"), new BigDecimal("60.00"));
		credito.somaApuracao("3102", new BigDecimal("200.00"), new BigDecimal("8.00"));
		credito.somaApuracao("1403", new BigDecimal("300.00"), new BigDecimal("0.00"));

		assertEquals(new BigDecimal("1300.00"), credito.getComprasDentroEstado());
		assertEquals(new BigDecimal("180.00"), credito.getIcmsDentroEstado());
		assertEquals(new BigDecimal("700.00"), credito.getComprasForaEstado(), "interestadual e importacao");
		assertEquals(new BigDecimal("68.00"), credito.getIcmsForaEstado());
		assertEquals(new BigDecimal("2000.00"), credito.getComprasTotal());
		assertEquals(new BigDecimal("248.00"), credito.getIcmsTotal());

		credito.setCreditoPresumido(new BigDecimal("35.10"));
		// The previous-period credit has not been set yet, and the total is still just 35.10, with
		// no failure.
		assertEquals(new BigDecimal("35.10"), credito.getCreditoTotal(), "sem credito do periodo anterior");
		credito.setCreditoPresumidoPeriodoAnterior(new BigDecimal("4.90"));
		// 35.10 + 4.90 = 40.00.
		assertEquals(new BigDecimal("40.00"), credito.getCreditoTotal());
	}
}
