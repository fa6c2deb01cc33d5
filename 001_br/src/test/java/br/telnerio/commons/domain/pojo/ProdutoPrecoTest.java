/*
 * Checks which price a product exposes. The promotional price wins when it is positive and below
 * the regular price, or when it is positive and marked to always apply. Otherwise the regular
 * price is used, or the promotion when there is no regular price.
 */
package br.telnerio.commons.domain.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class ProdutoPrecoTest {

	/**
	 * Builds a price from text, where null text leaves that price null.
	 */
	private static ProdutoPreco preco(String preco, String promocao, boolean aplicarSempre) {
		ProdutoPreco p = new ProdutoPreco();
		p.setPreco(preco == null ? null : new BigDecimal(preco));
		p.setPrecoPromocao(promocao == null ? null : new BigDecimal(promocao));
		p.setPromocaoAplicarSempre(aplicarSempre);
		return p;
	}

	@Test
	void promocaoSoValeQuandoEMelhorQueOPrecoOuAplicadaSempre() {
		assertEquals(new BigDecimal("8.99"), preco("10.00", "8.99", false).getPrecoOuPromocao());
		// A promotion equal to the price is not better, so the regular price stays.
		assertEquals(new BigDecimal("10.00"), preco("10.00", "10.00", false).getPrecoOuPromocao(), "promocao igual nao vale");
		assertEquals(new BigDecimal("10.00"), preco("10.00", "12.00", false).getPrecoOuPromocao());
		// When marked always, a promotion above the price is still used.
		assertEquals(new BigDecimal("12.00"), preco("10.00", "12.00", true).getPrecoOuPromocao());
		assertEquals(new BigDecimal("5.00"), preco(null, "5.00", false).getPrecoOuPromocao());
		// Zero is never taken as a promotion, even when marked always.
		assertEquals(new BigDecimal("10.00"), preco("10.00", "0", true).getPrecoOuPromocao(), "promocao zerada nao vale");
		assertEquals(new BigDecimal("10.00"), preco("10.00", null, true).getPrecoOuPromocao());
		assertNull(preco(null, null, false).getPrecoOuPromocao());
	}
}
