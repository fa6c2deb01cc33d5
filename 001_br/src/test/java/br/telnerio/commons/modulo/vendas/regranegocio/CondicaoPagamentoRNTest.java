/*
 * Checks CondicaoPagamentoRN against an in-memory set of payment conditions.
 * calcularPrecoPorCondicaoPagamento looks a condition up by id through buscarPorId and scales the
 * price by its factor. calcularPrazoMedio averages the day counts written in a terms string.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.CondicaoPagamento;

/** The sale price follows the payment condition's factor: above 1 it raises the price, below 1 it is a discount rate. */
class CondicaoPagamentoRNTest {

	/**
	 * Builds a condition that carries only a factor, parsed from text so the scale is exact
	 * ("1.10" has scale 2).
	 */
	private static CondicaoPagamento condicao(String fator) {
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setFator(new BigDecimal(fator));
		return condicao;
	}

	/** The rule with the recorded conditions in place of the table. */
	private static CondicaoPagamentoRN rn(Map<Long, CondicaoPagamento> cadastradas) {
		return new CondicaoPagamentoRN() {
			@Override
			public CondicaoPagamento buscarPorId(Long id) {
				return cadastradas.get(id);
			}
		};
	}

	@Test
	void precoPelaCondicaoDePagamento() {
		// The four factors cover a surcharge (1.10), a discount (0.05), neutral (1) and zero; id 9
		// is absent from the map, so buscarPorId returns null for it.
		CondicaoPagamentoRN rn = rn(Map.of(1L, condicao("1.10"), 2L, condicao("0.05"), 3L, condicao("1"), 4L, condicao("0")));
		BigDecimal preco = new BigDecimal("19.90");
		// 19.90 × 1.10 = 21.890, which is expected as 21.89.
		assertEquals(new BigDecimal("21.89"), rn.calcularPrecoPorCondicaoPagamento(1L, preco), "acrescimo de 10%");
		// 19.90 less 5% is 18.905, which is expected as 18.90 at two decimals.
		assertEquals(new BigDecimal("18.90"), rn.calcularPrecoPorCondicaoPagamento(2L, preco), "desconto de 5%");
		assertEquals(preco, rn.calcularPrecoPorCondicaoPagamento(3L, preco));
		assertEquals(preco, rn.calcularPrecoPorCondicaoPagamento(4L, preco), "fator zero nao altera");
		// A missing condition leaves the price unchanged instead of failing.
		assertEquals(preco, rn.calcularPrecoPorCondicaoPagamento(9L, preco), "sem condicao cadastrada");
	}

	@Test
	void prazoMedioEAMediaArredondadaDosDiasDasParcelas() {
		CondicaoPagamentoRN rn = rn(Map.of());
		// "30/60" gives (30 + 60) / 2 = 45; the slash separates the instalments.
		assertEquals(45, rn.calcularPrazoMedio("30/60"));
		// Surrounding and repeated spaces are tolerated: (0 + 30 + 31) / 3 = 20.33, which becomes
		// 20.
		assertEquals(20, rn.calcularPrazoMedio(" 0 30 31 "));
		// A blank string gives 0 rather than an error.
		assertEquals(0, rn.calcularPrazoMedio("  "));
	}
}
