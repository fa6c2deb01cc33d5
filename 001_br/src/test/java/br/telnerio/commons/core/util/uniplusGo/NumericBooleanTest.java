/*
 * Checks a Boolean codec pair that writes true and false as the numbers 1 and 0, and reads
 * booleans back from numbers, text or JSON booleans.
 */
package br.telnerio.commons.core.util.uniplusGo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

class NumericBooleanTest {

	private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
			.addDeserializer(Boolean.class, new NumericBooleanDeserializer())
			.addSerializer(Boolean.class, new NumericBooleanSerializer()));

	@Test
	void booleanoVaiComoUmOuZeroEVoltaDeNumeroTextoOuBooleano() throws Exception {
		// Written as bare numbers, not quoted text.
		assertEquals("1", MAPPER.writeValueAsString(Boolean.TRUE));
		assertEquals("0", MAPPER.writeValueAsString(Boolean.FALSE));

		assertTrue(MAPPER.readValue("1", Boolean.class));
		assertFalse(MAPPER.readValue("0", Boolean.class));
		// Any integer other than 1, such as 2, reads as false rather than failing.
		assertFalse(MAPPER.readValue("2", Boolean.class), "so 1 e verdadeiro");
		// Quoted text is read as well, with "1" true and "0" false.
		assertTrue(MAPPER.readValue("\"1\"", Boolean.class));
		assertFalse(MAPPER.readValue("\"0\"", Boolean.class));
		assertTrue(MAPPER.readValue("true", Boolean.class));
		// A floating-point 1.0 is a different node type and reads as false, even though its value
		// is 1.
		assertFalse(MAPPER.readValue("1.0", Boolean.class), "outro tipo de no e falso");
	}
}
