/*
 * Checks the totals TotalizadoresOperacao derives from its setters: the balance still to pay, the
 * net value, and the sums of additions and discounts on the subtotal.
 */
package Sistema.RN.Operacao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class TotalizadoresOperacaoTest {

	private static BigDecimal v(String valor) {
		return new BigDecimal(valor);
	}

	@Test
	void saldoDoPagamentoDescontaOPagoESomaAcrescimosMenosDescontos() {
		// sem contexto: os totais do subtotal nao leem os pagamentos lancados
		TotalizadoresOperacao totais = new TotalizadoresOperacao(null);
		totais.setValorSubTotal(v("100.00"));
		totais.setValorPago(v("30.00"));
		totais.setValorAcrescimoSubTotal(v("5.00"));
		totais.setValorAcrescimoTaxaServico(v("10.00"));
		totais.setValorDescontoConta(v("4.00"));
		totais.setValorDescontosSubtotal(v("8.00"));
		totais.setAcrescimoFinalizador(v("2.00"));
		totais.setDescontosFinalizador(v("1.00"));

		// 74 = 100 - 30 + (5 + 10 + 2) - (4 + 8 + 1); the net 103 = 100 + 5 + 10 - 4 - 8.
		assertEquals(v("74.00"), totais.getValorSaldo());
		assertEquals(v("103.00"), totais.getValorLiquido(), "o liquido nao conta o pago nem o finalizador");
		// taxa de servico e desconto da conta entram so pela diferenca
		assertEquals(v("13.00"), totais.getTotalAcrescimosSubtotal());
		// The expected values work out as additions 5 + (10 - 4) + 2 = 13 and discounts 8 + 1 = 9.
		assertEquals(v("9.00"), totais.getTotalDescontosSubtotal());

		totais.setValorDescontoConta(v("15.00"));
		totais.setValorCondicaoPagamento(v("-3.00"));
		// With the account discount at 15 the difference 10 - 15 is -5. Additions drop to 5 + 2 =
		// 7, and discounts become 8 + 1 + 5 + 3 = 17.
		assertEquals(v("7.00"), totais.getTotalAcrescimosSubtotal());
		assertEquals(v("17.00"), totais.getTotalDescontosSubtotal(), "condicao negativa e desconto");
	}
}
