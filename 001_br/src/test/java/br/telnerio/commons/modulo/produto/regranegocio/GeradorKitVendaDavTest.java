/*
 * Checks GeradorKitVendaDav. calcularTotalItem sets a total as gross minus discount, and
 * calcularRateioKit spreads the kit's gross value and discount over its components by price times
 * quantity, rounding to cents and letting the last component close both sums.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.pvdav.DavItem;

/** A kit sold in a DAV: its value and discount are spread over the components by each one's price times quantity. */
class GeradorKitVendaDavTest {

	private static DavItem item(String preco, String quantidade) {
		DavItem item = new DavItem();
		item.setPrecoUnitario(new BigDecimal(preco));
		item.setQuantidade(new BigDecimal(quantidade));
		return item;
	}

	@Test
	void valorEDescontoDoKitRateadosEntreOsComponentes() throws Exception {
		GeradorKitVendaDav gerador = new GeradorKitVendaDav(null);
		DavItem kit = item("100.00", "1");
		kit.setDesconto(new BigDecimal("10.00"));
		gerador.calcularTotalItem(kit);
		assertEquals(new BigDecimal("90.00"), kit.getTotal(), "total do item: bruto menos desconto");

		DavItem a = item("10.00", "2"), b = item("30.00", "2"), c = item("5.00", "3");
		gerador.calcularRateioKit(null, kit, List.of(a, b, c), null, null, true);

		// weights 20, 60 and 15 of 95
		assertEquals(new BigDecimal("21.05"), a.getTotalBruto());
		// Component a gets 100×20/95 = 21.05 and 10×20/95 = 2.11, a total of 18.94, and b gets
		// 63.16 and 6.32. Component c closes at 100-84.21 = 15.79 and 10-8.43 = 1.57.
		assertEquals(new BigDecimal("2.11"), a.getDesconto());
		assertEquals(new BigDecimal("18.94"), a.getTotal());
		assertEquals(new BigDecimal("63.16"), b.getTotalBruto());
		assertEquals(new BigDecimal("6.32"), b.getDesconto());
		assertEquals(new BigDecimal("15.79"), c.getTotalBruto(), "o ultimo fecha o valor do kit");
		assertEquals(new BigDecimal("1.57"), c.getDesconto(), "e o desconto do kit");
		assertEquals(new BigDecimal("100.00"), a.getTotalBruto().add(b.getTotalBruto()).add(c.getTotalBruto()));
		assertEquals(new BigDecimal("90.00"), a.getTotal().add(b.getTotal()).add(c.getTotal()));
	}
}
