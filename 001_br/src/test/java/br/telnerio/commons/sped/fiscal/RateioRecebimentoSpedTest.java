/*
 * Checks DadosRecebimento's share of an event covered by a receipt, namely received value divided
 * by event value. It also checks that Rateio1601 keys itself by its first two constructor
 * arguments and adds payments into two running totals.
 */
package br.telnerio.commons.sped.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class RateioRecebimentoSpedTest {

	@Test
	void parteDoEventoCobertaPeloRecebimento() {
		DadosRecebimento recebimento = new DadosRecebimento();
		recebimento.setValorRecebido(new BigDecimal("250.00"));
		recebimento.setValorEvento(new BigDecimal("1000.00"));
		// compareTo is used instead of equals because the quotient carries its own scale, and
		// equals would tell 0.25 and 0.250… apart.
		assertEquals(0, new BigDecimal("0.25").compareTo(recebimento.getPercentualDocumentoEvento()));

		recebimento.setValorRecebido(new BigDecimal("100"));
		recebimento.setValorEvento(new BigDecimal("300"));
		// 100 / 300 has no exact decimal, so the result is cut at 30 places: 0.333… with 30
		// threes.
		assertEquals(30, recebimento.getPercentualDocumentoEvento().scale());
		assertEquals(new BigDecimal("0.333333333333333333333333333333"), recebimento.getPercentualDocumentoEvento());

		recebimento.setValorEvento(BigDecimal.ZERO);
		// An event value of zero reaches the division and raises ArithmeticException rather than
		// returning a value.
		assertThrows(ArithmeticException.class, recebimento::getPercentualDocumentoEvento);
	}

	@Test
	void rateio1601AcumulaPagamentosPorDocumento() {
		Rateio1601 rateio = new Rateio1601(2, 15L, "12345678000195", null, new BigDecimal("100.00"), BigDecimal.ZERO);
		// The key joins the first two constructor arguments with a hyphen: 2 and 15 give "2-15".
		assertEquals("2-15", rateio.getChave());
		// The sum method returns the same object, so calls can be chained: 60.00 + 10.00 = 70.00.
		rateio.somaValorPagamentoProdutoServico(new BigDecimal("60.00")).somaValorPagamentoProdutoServico(new BigDecimal("10.00"));
		// Card and other payments add into a separate total, read through getValorPagamentoOutros.
		rateio.somaValorCartaoOutros(new BigDecimal("30.00"));
		assertEquals(new BigDecimal("70.00"), rateio.getValorPagamentoProdutoServico());
		assertEquals(new BigDecimal("30.00"), rateio.getValorPagamentoOutros());
	}
}
