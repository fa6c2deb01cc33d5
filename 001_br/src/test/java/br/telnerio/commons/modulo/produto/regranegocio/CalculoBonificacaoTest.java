/*
 * Runs CalculoBonificacao.calcular over destination costs and bonus origins and checks how the
 * write-down is spread. Each destination gets a share in proportion to its acquisition value,
 * which is cost times quantity, rounded to cents, and the last destination takes the remainder.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.DestinoCalculoBonificacao;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;

/** A bonus (goods received free) lowers the acquisition cost of the products it is spread over. */
class CalculoBonificacaoTest {

	/**
	 * Wraps a CustoProduto holding just the product id and acquisition cost, together with the
	 * quantity that weights the spread.
	 */
	private static DestinoCalculoBonificacao destino(long idProduto, String custoAquisicao, String quantidade) {
		CustoProduto custo = new CustoProduto();
		custo.setIdProduto(idProduto);
		custo.setCustoAquisicao(new BigDecimal(custoAquisicao));
		return new DestinoCalculoBonificacao(custo, new BigDecimal(quantidade));
	}

	private static OrigemCalculoBonificacao origem(long idProduto, String valor) {
		return new OrigemCalculoBonificacao(1L, 2L, idProduto, BigDecimal.ONE, new BigDecimal(valor));
	}

	@Test
	void bonificacaoRateadaPeloValorDeAquisicaoESobraNoUltimo() {
		// The acquisition values are 10×2 = 20, 5×1 = 5 and 5×3 = 15, 40 in all. The origins' 6+3
		// and the 1 passed in make the 10 that is spread.
		DestinoCalculoBonificacao a = destino(10, "10.00", "2"), b = destino(20, "5.00", "1"), c = destino(30, "5.00", "3");
		List<OrigemCalculoBonificacao> origens = List.of(origem(20, "6.00"), origem(99, "3.00"));

		new CalculoBonificacao().calcular(List.of(a, b, c), origens, new BigDecimal("1"));

		// total 10.00 over acquisition values 20, 5 and 15 (of 40)
		assertEquals(new BigDecimal("5.00"), a.getRebaixaTotal());
		// a gets 10×20/40 = 5.00, which is 2.500000 per unit over 2 units. b gets 10×5/40 = 1.25,
		// and c takes 10-5-1.25 = 3.75, or 1.25 per unit over 3.
		assertEquals(new BigDecimal("2.500000"), a.getRebaixaUnitaria());
		assertEquals(new BigDecimal("1.25"), b.getRebaixaTotal());
		assertEquals(new BigDecimal("3.75"), c.getRebaixaTotal(), "o ultimo fica com o restante");
		assertEquals(new BigDecimal("1.250000"), c.getRebaixaUnitaria());

		DestinoCalculoBonificacao x = destino(10, "3.00", "1"), y = destino(20, "3.00", "1"), z = destino(30, "3.00", "1");
		// Three equal shares of 1.00 give 0.33 each to the first two, and the last gets 1.00-0.66
		// = 0.34.
		new CalculoBonificacao().calcular(List.of(x, y, z), List.of(), new BigDecimal("1.00"));
		assertEquals(new BigDecimal("0.33"), x.getRebaixaTotal());
		assertEquals(new BigDecimal("0.34"), z.getRebaixaTotal(), "arredondamento vai ao ultimo");

		// buscarProdutosMesmoProduto returns product 20, which appears both as a destination and
		// as an origin, while origin 99 has no destination.
		assertEquals(Set.of(20L), new CalculoBonificacao().buscarProdutosMesmoProduto(List.of(a, b, c), origens),
				"produto bonificado com nota do proprio produto");
	}
}
