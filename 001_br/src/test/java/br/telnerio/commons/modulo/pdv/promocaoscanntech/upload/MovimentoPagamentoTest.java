/*
 * Serializes a MovimentoPagamento with Jackson and checks that the finalizer description is
 * written under the key detalleFinalizadora, with no space in the name.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

class MovimentoPagamentoTest {

	@Test
	void descricaoDoFinalizadorVaiNaChaveSemEspaco() throws Exception {
		MovimentoPagamento pagamento = new MovimentoPagamento();
		pagamento.setDescricaoFinalizador("DINHEIRO");

		String json = new ObjectMapper().writeValueAsString(pagamento);

		assertTrue(json.contains("\"detalleFinalizadora\":\"DINHEIRO\""), json);
	}
}
