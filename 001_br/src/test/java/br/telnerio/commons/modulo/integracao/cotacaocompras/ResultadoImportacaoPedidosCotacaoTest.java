/*
 * Checks ResultadoImportacaoPedidosCotacao as an accumulator. adicionarImportado and
 * adicionarFalha feed a result, and adicionar merges another result's count and failure messages
 * into it in order.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Importing purchase orders from the quotation platforms: each integration's result adds into the total one. */
class ResultadoImportacaoPedidosCotacaoTest {

	@Test
	void resultadosDasIntegracoesSomamImportadosEFalhas() {
		ResultadoImportacaoPedidosCotacao total = new ResultadoImportacaoPedidosCotacao();
		ResultadoImportacaoPedidosCotacao primeira = new ResultadoImportacaoPedidosCotacao();
		primeira.adicionarImportado();
		primeira.adicionarImportado();
		ResultadoImportacaoPedidosCotacao segunda = new ResultadoImportacaoPedidosCotacao();
		segunda.adicionarImportado();
		segunda.adicionarFalha("pedido 7");

		total.adicionar(primeira);
		assertEquals(2, total.getQuantidadeImportados());
		assertFalse(total.isPossuiFalhas());
		total.adicionar(segunda);
		// A failure recorded on the total itself lands after the merged ones. The total ends with
		// 2+1 = 3 imports and two messages.
		total.adicionarFalha("integracao B");
		assertEquals(3, total.getQuantidadeImportados());
		assertEquals(List.of("pedido 7", "integracao B"), total.getFalhas());
		assertTrue(total.isPossuiFalhas());
		// Merging must not share the partial's list: adding a failure to the total leaves segunda
		// with its single failure.
		assertEquals(1, segunda.getFalhas().size(), "a parcial nao muda");
	}
}
