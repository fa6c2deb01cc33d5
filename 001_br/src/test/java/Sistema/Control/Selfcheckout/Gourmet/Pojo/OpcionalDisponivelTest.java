/*
 * Checks how OpcionalDisponivel treats its two types in one test: COM multiplies unit price by
 * quantity, and SEM counts once.
 */
package Sistema.Control.Selfcheckout.Gourmet.Pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.domain.pojo.enuns.EnumComSem;

class OpcionalDisponivelTest {

	@Test
	void opcionalSemValeUmaVezEOTotalEPrecoVezesQuantidade() {
		OpcionalDisponivel bacon = new OpcionalDisponivel();
		bacon.setTipo(EnumComSem.COM);
		bacon.setPrecoUnitario(new BigDecimal("2.50"));
		bacon.setQuantidade(3);
		// 2.50 times 3 gives 7.50, and the scale of two decimals matters because assertEquals
		// relies on BigDecimal equals, which compares scale.
		assertEquals(new BigDecimal("7.50"), bacon.getPrecoTotal());

		OpcionalDisponivel semCebola = new OpcionalDisponivel();
		semCebola.setTipo(EnumComSem.SEM);
		semCebola.setPrecoUnitario(BigDecimal.ZERO);
		semCebola.setQuantidade(4);
		// After setQuantidade(4) on a SEM optional, the quantity still reads back as 1.
		assertEquals(1, semCebola.getQuantidade());
	}
}
