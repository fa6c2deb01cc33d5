/*
 * Checks how Encargos.de splits the payment on a proof of payment against the amount due into its
 * three components.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

class EncargosTest {

	private static BaixaPorComprovante comprovante(String pago, String juros, String multa, String desconto) {
		BaixaPorComprovante comp = new BaixaPorComprovante();
		comp.setValorPago(new BigDecimal(pago));
		comp.setJuros(juros == null ? null : new BigDecimal(juros));
		comp.setMulta(multa == null ? null : new BigDecimal(multa));
		comp.setDesconto(desconto == null ? null : new BigDecimal(desconto));
		return comp;
	}

	@Test
	void encargosInformadosNoComprovanteValemSobreADiferencaPaga() {
		// The proof shows 110 paid on 100 due, with the second component given as 2.00 and the
		// first as 0. The informed values are kept, and the remaining 8 of surplus does not become
		// a charge.
		Encargos informados = Encargos.de(comprovante("110.00", "0", "2.00", null), new BigDecimal("100.00"));
		assertEquals(new Encargos(BigDecimal.ZERO, new BigDecimal("2.00"), BigDecimal.ZERO), informados);
	}

	@Test
	void semEncargosInformadosOExcessoPagoViraJuros() {
		// When no value is informed, the 10.50 surplus over 100 goes to the first component. A
		// payment of 90 yields all zeros rather than a discount of 10.
		assertEquals(new Encargos(new BigDecimal("10.50"), BigDecimal.ZERO, BigDecimal.ZERO),
				Encargos.de(comprovante("110.50", null, "0.00", null), new BigDecimal("100.00")));
		assertEquals(new Encargos(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO),
				Encargos.de(comprovante("90.00", null, null, null), new BigDecimal("100.00")), "pagamento a menor nao gera desconto");
	}
}
