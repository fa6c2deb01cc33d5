/*
 * Checks compound interest on an overdue 200.00 document at 3 percent a month with 5 grace days,
 * paid 5, 30 and 60 days after the due date, with and without an extended due date.
 */
package br.telnerio.commons.domain.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoJuros;

/** Interest of an overdue document with the compound form of its document type (the PDV's rule for a form other than 0). */
class FinanceiroDadoCommonRNTest {

	private static final LocalDate VENCIMENTO = LocalDate.of(2024, 3, 1);

	/**
	 * Builds the same parameters for every case: 3 percent, the compound form by its id, and 5
	 * days; only the payment date and the extension flag vary.
	 */
	private static EncargoFinanceiro encargos(LocalDate pagamento, boolean prorrogado) {
		ParametroCalculoEncargo parametro = new ParametroCalculoEncargo();
		parametro.setPercentualJuros(new BigDecimal("3"));
		parametro.setFormaCalculoJuros(TipoCalculoJuros.COMPOSTO.getId());
		parametro.setDiasJuros(5);
		return FinanceiroDadoCommonRN.getInstance().calcularEncargosFinanceiros(pagamento, new BigDecimal("200.00"), VENCIMENTO, parametro, prorrogado);
	}

	@Test
	void jurosCompostosMensaisDepoisDaCarencia() {
		// Thirty days is one whole month, so 200.00 × 3% = 6.00; the interest counts from the due
		// date, not from the end of the grace days.
		assertEquals(new BigDecimal("6.00"), encargos(LocalDate.of(2024, 3, 31), false).getValorJuros(), "30 dias a 3% ao mes");
		// Sixty days compounds: 200.00 × (1.03² - 1) = 200.00 × 0.0609 = 12.18.
		assertEquals(new BigDecimal("12.18"), encargos(LocalDate.of(2024, 4, 30), false).getValorJuros(), "60 dias: juro sobre juro");

		// Five days late is inside the 5 grace days, so there is no interest and the value is an
		// unscaled zero.
		EncargoFinanceiro naCarencia = encargos(LocalDate.of(2024, 3, 6), false);
		assertFalse(naCarencia.isPossuiJuros());
		assertEquals(BigDecimal.ZERO, naCarencia.getValorJuros());
		// With an extended due date, the same 5 days are charged as a fraction of a month: 200.00
		// × (1.03^(5/30) - 1) ≈ 0.988, rounded to 0.99, where simple interest would give 1.00.
		assertEquals(new BigDecimal("0.99"), encargos(LocalDate.of(2024, 3, 6), true).getValorJuros(), "vencimento prorrogado nao tem carencia");
	}
}
