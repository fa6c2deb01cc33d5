/*
 * Checks the cash-flow projection's arithmetic. Periods accumulate realized and forecast inflows
 * and outflows, somar adds periods into the totals, and FluxoCaixaProjecao derives the variation,
 * final balance and percentage from those totals and the opening balance.
 * FluxoCaixaProjecaoEncargos is checked on its own.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class FluxoCaixaProjecaoTest {

	private static FluxoCaixaProjecaoPeriodo periodo(String entradaRealizada, String entradaPrevista, String saidaRealizada,
			String saidaPrevista) {
		FluxoCaixaProjecaoPeriodo periodo = new FluxoCaixaProjecaoPeriodo();
		periodo.somarEntradaRealizada(new BigDecimal(entradaRealizada));
		periodo.somarEntradaPrevista(new BigDecimal(entradaPrevista));
		periodo.somarSaidaRealizada(new BigDecimal(saidaRealizada));
		periodo.somarSaidaPrevista(new BigDecimal(saidaPrevista));
		return periodo;
	}

	@Test
	void saldoFinalEVariacaoSomandoOsPeriodos() {
		FluxoCaixaProjecao projecao = new FluxoCaixaProjecao();
		projecao.setSaldoInicial(new BigDecimal("200.00"));
		// For January, inflows are 100+50 = 150 and outflows are 30+40 = 70, so the period balance
		// is 80.
		FluxoCaixaProjecaoPeriodo janeiro = periodo("100.00", "50.00", "30.00", "40.00");
		assertEquals(new BigDecimal("150.00"), janeiro.getEntradas());
		assertEquals(new BigDecimal("80.00"), janeiro.getSaldoPeriodo());
		projecao.getTotais().somar(janeiro);
		// Across both periods, inflows total 160 and outflows total 70+65 = 135. That gives a
		// variation of 25, a final balance of 200+25 = 225, and a percentage of 25/200 = 12.50.
		projecao.getTotais().somar(periodo("0.00", "10.00", "5.00", "60.00"));

		assertEquals(new BigDecimal("160.00"), projecao.getTotais().getEntradas());
		assertEquals(new BigDecimal("135.00"), projecao.getTotais().getSaidas());
		assertEquals(new BigDecimal("25.00"), projecao.getVariacao());
		assertEquals(new BigDecimal("225.00"), projecao.getSaldoFinal());
		assertEquals(new BigDecimal("12.50"), projecao.getVariacaoPercentual());
	}

	@Test
	void variacaoPercentualSobreSaldoInicialNegativoOuZero() {
		FluxoCaixaProjecao projecao = new FluxoCaixaProjecao();
		// With no opening balance the percentage is null. An opening balance of -200 still gives a
		// positive 25.00, and an opening balance of 3 gives 50/3 as a percentage, 1666.67.
		projecao.getTotais().somar(periodo("50", "0", "0", "0"));
		assertNull(projecao.getVariacaoPercentual(), "sem saldo inicial nao ha percentual");
		projecao.setSaldoInicial(new BigDecimal("-200"));
		assertEquals(new BigDecimal("25.00"), projecao.getVariacaoPercentual(), "o sinal segue a variacao");
		projecao.setSaldoInicial(new BigDecimal("3"));
		assertEquals(new BigDecimal("1666.67"), projecao.getVariacaoPercentual());

		FluxoCaixaProjecaoPeriodo periodo = periodo("0", "0", "10", "0");
		// isSaldoNegativo reads the accumulated balance rather than this period's -10, so it stays
		// false here and turns true at -0.01.
		assertFalse(periodo.isSaldoNegativo(), "o saldo do periodo nao e o acumulado");
		periodo.setSaldoAcumulado(new BigDecimal("-0.01"));
		assertTrue(periodo.isSaldoNegativo());
	}

	@Test
	void encargosAumentamOReceberEDescontosAliviamOPagar() {
		FluxoCaixaProjecaoEncargos encargos = new FluxoCaixaProjecaoEncargos();
		encargos.setJurosReceber(new BigDecimal("10"));
		encargos.setMultaReceber(new BigDecimal("5"));
		encargos.setDescontoReceber(new BigDecimal("3"));
		encargos.setDescontoPagar(new BigDecimal("8"));
		encargos.setJurosPagar(new BigDecimal("2"));
		encargos.setMultaPagar(new BigDecimal("1"));
		encargos.setAcrescimoPagar(new BigDecimal("0.50"));
		// For receivables, 10+5-3 = 12. For payables, discount 8 minus charges 2+1+0.50 gives
		// 4.50.
		assertEquals(new BigDecimal("12"), encargos.getEfeitoReceber());
		assertEquals(new BigDecimal("4.50"), encargos.getEfeitoPagar());
	}
}
