/*
 * Checks the per-hour PDV tally for one hour: a coupon counter and a running BigDecimal sum.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class PdvPorHoraWidgetWrapperTest {

	@Test
	void cuponsEValorVendidoNaHora() {
		PdvPorHoraWidgetWrapper hora = new PdvPorHoraWidgetWrapper(14);
		for (String total : new String[] {"12.50", "7.25", "100.00"}) {
			hora.incrementarQtdCupons();
			hora.somarValorTotal(new BigDecimal(total));
		}
		assertEquals(14, hora.getHora());
		assertEquals(3, hora.getQtdCupons());
		// 12.50 + 7.25 + 100.00 = 119.75, and the sum keeps scale 2, which equals on BigDecimal
		// requires.
		assertEquals(new BigDecimal("119.75"), hora.getValor());
	}
}
