/*
 * Checks that a TEF JSON reply becomes an EnchantedMap whose getters convert values on read and
 * fall back to defaults for missing or malformed values.
 */
package br.telnerio.tef.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.tef.domain.exceptions.UniTefException;

class TefMapToJsonTest {

	@Test
	void respostaJsonDoTefViraMapaComValoresConvertidos() throws Exception {
		EnchantedMap<String> resposta = TefMapToJson.toMap("{\"nsu\":\"000123\",\"parcelas\":\"3\",\"valor\":1050,"
				+ "\"data\":\"20240131\",\"hora\":\"153000\",\"cartao\":{\"bandeira\":\"VISA\"},"
				+ "\"recibo\":[\"linha 1\",\"linha 2\"],\"pagamentos\":[{\"tipo\":1},{\"tipo\":2}],"
				+ "\"vazio\":[],\"troco\":null}");

		assertEquals("000123", resposta.getString("nsu"));
		assertEquals(3, resposta.getInt("parcelas"));
		// The same text field read as a number loses its leading zeros: "000123" gives 123.
		assertEquals(123, resposta.getInt("nsu"));
		// The integer 1050 read with 2 decimal places gives 10.50.
		assertEquals(new BigDecimal("10.50"), resposta.getBigDecimal("valor", 2));
		// The date and time fields are joined and parsed with one pattern that covers both.
		assertEquals(LocalDateTime.of(2024, 1, 31, 15, 30),
				resposta.getDateTime("data", "hora", "yyyyMMddHHmmss"));
		assertEquals("VISA", resposta.getMap("cartao").getString("bandeira"));
		assertArrayEquals(new String[] {"linha 1", "linha 2"}, resposta.getArrayString("recibo"));
		List<EnchantedMap<String>> pagamentos = resposta.getList("pagamentos");
		assertEquals(2, pagamentos.size());
		assertEquals(2, pagamentos.get(1).getInt("tipo"));
		// An empty array adds no key, while a null value keeps its key with a null value.
		assertFalse(resposta.getWrapped().containsKey("vazio"), "lista vazia nao entra no mapa");
		assertTrue(resposta.getWrapped().containsKey("troco"));
		assertNull(resposta.getString("troco"));
	}

	@Test
	void valoresAusentesOuInvalidosTemPadrao() throws Exception {
		EnchantedMap<String> resposta = TefMapToJson.toMap("{\"parcelas\":\"x\",\"data\":\"31/02/2024\"}");
		// A non-numeric value reads as 0, but a missing key reads as null unless a default is
		// supplied.
		assertEquals(0, resposta.getInt("parcelas"));
		assertNull(resposta.getInt("ausente"));
		assertEquals(7, resposta.getInt("ausente", 7));
		assertEquals("-", resposta.getString("ausente", "-"));
		assertEquals(BigDecimal.ZERO, resposta.getBigDecimal("ausente"));
		// A value the pattern cannot parse, or a missing time field, gives null rather than an
		// exception.
		assertNull(resposta.getDateTime("data", "dd/MM/yyyy HH:mm"), "data invalida fica nula");
		assertNull(resposta.getDateTime("data", "ausente", "dd/MM/yyyy"));

		// Malformed JSON is reported as UniTefException.
		assertThrows(UniTefException.class, () -> TefMapToJson.toMap("{nsu:"));
	}

}
