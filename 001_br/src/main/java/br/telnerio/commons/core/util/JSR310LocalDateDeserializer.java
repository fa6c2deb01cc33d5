package br.telnerio.commons.core.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Reads a date from an ISO string; a date-time string keeps only its date. Empty text reads as null.
 */
public final class JSR310LocalDateDeserializer extends JsonDeserializer<LocalDate> {

	public static final JSR310LocalDateDeserializer INSTANCE = new JSR310LocalDateDeserializer();

	private JSR310LocalDateDeserializer() {
	}

	@Override
	public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		String texto = parser.getValueAsString();
		if (texto == null || texto.trim().isEmpty()) {
			return null;
		}
		texto = texto.trim();
		return LocalDate.parse(texto.length() > 10 ? texto.substring(0, 10) : texto);
	}
}
