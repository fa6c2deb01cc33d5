/*
 * Checks which discount ItemDescontoAplicada shows. The helper builds an item from three decimal
 * strings, and each assert reads getDescontoView for one precedence case.
 */
package Sistema.RN.Model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class ItemDescontoAplicadaTest {

	private static ItemDescontoAplicada item(String descontoItem, String descontoPromocao, String abatido) {
		ItemDescontoAplicada item = new ItemDescontoAplicada();
		item.setDescontoItem(new BigDecimal(descontoItem));
		item.setDescontoPromocao(new BigDecimal(descontoPromocao));
		item.setDescontoPromocaoAbatido(new BigDecimal(abatido));
		return item;
	}

	@Test
	void descontoExibidoPrefereODoItemDepoisODaPromocao() {
		assertEquals(new BigDecimal("1.00"), item("1.00", "2.00", "3.00").getDescontoView());
		assertEquals(new BigDecimal("2.00"), item("0", "2.00", "3.00").getDescontoView());
		assertEquals(new BigDecimal("3.00"), item("0", "0", "3.00").getDescontoView());
		// A negative item discount is skipped just like zero, so the view falls through past the
		// zero promotion discount to the abatido value.
		assertEquals(new BigDecimal("3.00"), item("-1", "0", "3.00").getDescontoView(), "desconto negativo nao conta");
	}
}
