/*
 * Checks that Jackson fills NegativacaoItau's day count from the snake_case key
 * quantidade_dias_negativacao, so that key's mapping must stay as it is.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

class NegativacaoItauTest {

	@Test
	void diasDeNegativacaoPelaChaveDoBanco() throws Exception {
		NegativacaoItau negativacao = new ObjectMapper().readValue(
				"{\"negativacao\":true,\"quantidade_dias_negativacao\":30}", NegativacaoItau.class);
		assertEquals(30, negativacao.getQuantidadeDiasNegativacao());
	}
}
