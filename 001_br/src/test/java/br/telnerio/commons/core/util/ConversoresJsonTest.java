/*
 * Exercises the project's Jackson pieces: a BigDecimal serializer that drops trailing zeros, a
 * LocalDate deserializer that reads ISO dates and turns blank text into null, and a naming
 * strategy that takes property names from field names. The first two share one mapper through a
 * SimpleModule, and the naming strategy is set on a mapper of its own.
 */
package br.telnerio.commons.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

class ConversoresJsonTest {

	/**
	 * Registered only for BigDecimal and LocalDate, so every other type goes through Jackson's
	 * defaults.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
			.addSerializer(BigDecimal.class, new BigDecimalSerializer())
			.addDeserializer(LocalDate.class, new LocalDateDeserializer()));

	@Test
	void decimalSemZerosAEsquerdaDaVirgula() throws Exception {
		assertEquals("10.5", MAPPER.writeValueAsString(new BigDecimal("10.500")));
		assertEquals("-0.01", MAPPER.writeValueAsString(new BigDecimal("-0.010")));
		// Compared as numbers, because the exact text written for 100 once its zeros are gone is
		// not pinned down here.
		assertEquals(0, new BigDecimal(MAPPER.writeValueAsString(new BigDecimal("100.00"))).compareTo(new BigDecimal("100")));
	}

	@Test
	void dataIsoOuVaziaViraNula() throws Exception {
		assertEquals(LocalDate.of(2024, 2, 29), MAPPER.readValue("\"2024-02-29\"", LocalDate.class));
		// Whitespace alone counts as empty and yields null rather than a parse error.
		assertNull(MAPPER.readValue("\"  \"", LocalDate.class));
		// A day-first date is not read leniently; the parse exception reaches the caller.
		assertThrows(DateTimeParseException.class, () -> MAPPER.readValue("\"29/02/2024\"", LocalDate.class));
	}

	/**
	 * By Jackson's default, getCNPJ would give the property cnpj; the strategy must keep the
	 * field's spelling CNPJ instead.
	 */
	static class Empresa {
		private String CNPJ = "12345678000195";
		private String razaoSocial = "Loja";

		public String getCNPJ() {
			return CNPJ;
		}

		public String getRazaoSocial() {
			return razaoSocial;
		}

		public String getApelido() {
			return "L";
		}
	}

	@Test
	void nomesDasPropriedadesSeguemOsCampos() throws Exception {
		ObjectMapper mapper = new ObjectMapper().setPropertyNamingStrategy(new CustomPropertyNamingStrategy());
		String json = mapper.writeValueAsString(new Empresa());
		assertTrue(json.contains("\"CNPJ\":\"12345678000195\""), json);
		assertTrue(json.contains("\"razaoSocial\":\"Loja\""), json);
		// getApelido has no backing field, so the strategy has to fall back to the default name.
		assertTrue(json.contains("\"apelido\":\"L\""), "sem campo fica o nome padrao: " + json);
	}
}
