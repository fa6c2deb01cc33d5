/*
 * Checks a LocalDateTime deserializer that trims the text, reads a date alone as midnight, and
 * gives null for empty or unparseable text.
 */
package br.telnerio.commons.domain.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

class LocalDateTimeDeserializerScanntechTest {

	private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
			.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializerScanntech()));

	@Test
	void dataSemHoraComecaNaMeiaNoiteEInvalidaViraNula() throws Exception {
		// The surrounding spaces are trimmed, and a date without a time becomes 00:00 that day.
		assertEquals(LocalDateTime.of(2024, 3, 1, 0, 0), MAPPER.readValue("\" 2024-03-01 \"", LocalDateTime.class));
		assertNull(MAPPER.readValue("\"\"", LocalDateTime.class));
		// Month 13 yields null instead of an exception, unlike the LocalDate deserializer tested
		// in ConversoresJsonTest.
		assertNull(MAPPER.readValue("\"2024-13-01\"", LocalDateTime.class));
	}
}
