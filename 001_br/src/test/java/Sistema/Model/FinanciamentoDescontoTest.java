/*
 * Checks that incluiLista merges entries that share a tabela, keeping entries in the order first
 * seen.
 */
package Sistema.Model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FinanciamentoDescontoTest {

	@Test
	void descontosDaMesmaTabelaSeSomamNumaLinha() {
		List<FinanciamentoDesconto> lista = new ArrayList<>();
		FinanciamentoDesconto.incluiLista(lista, "T1", new BigDecimal("5.00"), 3);
		FinanciamentoDesconto.incluiLista(lista, "T2", new BigDecimal("1.00"), 10);
		// T1 arrives again: 5.00 plus 2.50 gives 7.50 in the first entry, maxParcelas stays at 3
		// rather than 6, and the list holds only two entries.
		FinanciamentoDesconto.incluiLista(lista, "T1", new BigDecimal("2.50"), 6);

		assertEquals(2, lista.size());
		assertEquals("T1", lista.get(0).getTabela());
		assertEquals(new BigDecimal("7.50"), lista.get(0).getValor());
		assertEquals(3, lista.get(0).getMaxParcelas(), "o limite de parcelas e o da primeira inclusao");
		assertEquals(new BigDecimal("1.00"), lista.get(1).getValor());
	}
}
