package br.telnerio.commons.core.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

/**
 * Reads a date-time from an ISO string, with or without offset; a plain date reads as its start of
 * day. Empty text reads as null.
 */
public final class JSR310LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

	public static final JSR310LocalDateTimeDeserializer INSTANCE = new JSR310LocalDateTimeDeserializer();

	private JSR310LocalDateTimeDeserializer() {
	}

	@Override
	public LocalDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		String texto = parser.getValueAsString();
		if (texto == null || texto.trim().isEmpty()) {
			return null;
		}
		texto = texto.trim();
		if (texto.length() == 10) {
			return LocalDate.parse(texto).atStartOfDay();
		}
		if (texto.endsWith("Z") || texto.matches(".*[+-]\\d{2}:\\d{2}$")) {
			return OffsetDateTime.parse(texto).toLocalDateTime();
		}
		return LocalDateTime.parse(texto);
	}
}
