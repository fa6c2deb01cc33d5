/*
 * Checks credit-limit arithmetic: total debt is the entity's own debt plus its dependants' debt,
 * and available credit is the limit minus that total, unless an available amount was set directly.
 */
package br.telnerio.commons.domain.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LimiteCreditoEntidadeTest {

	@Test
	void disponivelEOLimiteMenosADividaPropriaEDosDependentes() {
		LimiteCreditoEntidade limite = new LimiteCreditoEntidade();
		limite.setLimiteCredito(new BigDecimal("1000.00"));
		limite.setDivida(new BigDecimal("300.00"));
		limite.setDividaDependentes(new BigDecimal("250.50"));
		// 300.00 + 250.50 = 550.50, and 1000.00 - 550.50 = 449.50.
		assertEquals(new BigDecimal("550.50"), limite.getDividaTotal());
		assertEquals(new BigDecimal("449.50"), limite.getLimiteCreditoDisponivel());

		limite.setDivida(new BigDecimal("900.00"));
		// With own debt at 900.00 the total is 1150.50, so 1000.00 - 1150.50 leaves -150.50; there
		// is no floor at zero.
		assertEquals(new BigDecimal("-150.50"), limite.getLimiteCreditoDisponivel(), "divida acima do limite fica negativa");

		limite.setLimiteDisponivel(new BigDecimal("80.00"));
		// Once set, the stored available value is returned as is, whatever the limit and debts
		// are.
		assertEquals(new BigDecimal("80.00"), limite.getLimiteCreditoDisponivel(), "disponivel informado prevalece");
	}
}
