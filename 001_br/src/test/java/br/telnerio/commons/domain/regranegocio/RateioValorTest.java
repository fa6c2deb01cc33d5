/*
 * Checks spreading a freight total over items in proportion to each item's value, for invoice
 * items and purchase order items. The attribute to fill is named as text, here frete. Order items
 * are weighed by their price with increase times quantity.
 */
package br.telnerio.commons.domain.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

/** Freight and expenses spread over the items of an invoice or a purchase order (their totals screens). */
class RateioValorTest {

	/**
	 * Quantity 1 makes each item's value equal its price, and a null freight marks an item that
	 * holds no value yet.
	 */
	private static NotaFiscalItem itemNota(String preco, String frete) {
		NotaFiscalItem item = new NotaFiscalItem();
		item.setPrecoUnitario(new BigDecimal(preco));
		item.setQuantidade(BigDecimal.ONE);
		item.setFrete(frete == null ? null : new BigDecimal(frete));
		return item;
	}

	@Test
	void notaRateiaPorTotalESobraVaiAoMaiorItem() {
		NotaFiscalItem a = itemNota("10", null), b = itemNota("10", null), c = itemNota("10", null);
		// Rounding to cents gives 3.33 to each of three equal items, which adds up to 9.99; the
		// extra cent goes to one item, here the first, since all are equally large.
		NotaFiscalItemCommonRN.getInstance().calculaRateioValor(List.of(a, b, c), "frete", new BigDecimal("10"), false, false);
		assertEquals(new BigDecimal("3.34"), a.getFrete());
		assertEquals(new BigDecimal("3.33"), b.getFrete());
		assertEquals(new BigDecimal("3.33"), c.getFrete());
	}

	@Test
	void notaRateioParcialSoNosItensSemValor() {
		NotaFiscalItem comFrete = itemNota("10", "5"), a = itemNota("10", null), b = itemNota("30", null);
		// With the last flag true, only the items without freight share the 8: weights 10 and 30
		// give 8 × 10/40 = 2.00 and 8 × 30/40 = 6.00, and the item holding 5 is left untouched,
		// scale included.
		NotaFiscalItemCommonRN.getInstance().calculaRateioValor(List.of(comFrete, a, b), "frete", new BigDecimal("8"), false, true);
		assertEquals(new BigDecimal("5"), comFrete.getFrete());
		assertEquals(new BigDecimal("2.00"), a.getFrete());
		assertEquals(new BigDecimal("6.00"), b.getFrete());
	}

	@Test
	void pedidoCompraRateiaPeloPrecoComAcrescimo() {
		PedidoCompraItem a = new PedidoCompraItem(), b = new PedidoCompraItem();
		a.setPrecoComAcrecimo(new BigDecimal("10"));
		a.setQuantidade(new BigDecimal("3"));
		b.setPrecoComAcrecimo(new BigDecimal("70"));
		b.setQuantidade(BigDecimal.ONE);
		// The weights are 10 × 3 = 30 and 70 × 1 = 70 out of 100, so 25 splits into 7.50 and
		// 17.50.
		PedidoCompraCommonRN.getInstance().calculaRateioValor(List.of(a, b), "frete", new BigDecimal("25"));
		assertEquals(new BigDecimal("7.50"), a.getFrete());
		assertEquals(new BigDecimal("17.50"), b.getFrete());
	}
}
