/*
 * Jackson deserializer that trims the text and keeps only its first ten characters, so any time
 * part after the date is dropped. A slash after the first character selects the day-first pattern.
 */
package br.telnerio.commons.core.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Le uma data enviada como texto: yyyy-MM-dd (com ou sem hora depois) ou dd/MM/yyyy; vazio vira null.
 */
public class StringToLocalDateDeserializer extends JsonDeserializer<LocalDate> {

    @Override
    public LocalDate deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) throws IOException {
        final String texto = jsonParser.getValueAsString();
        if (texto == null || texto.trim().isEmpty()) {
            return null;
        }
        final String data = texto.trim();
        // indexOf > 0 means a slash at position 0 falls through to ISO parsing and fails there.
        if (data.indexOf('/') > 0) {
            // Example: "05/03/2024 10:30" is cut to "05/03/2024" and gives 5 March 2024.
            return LocalDate.parse(data.substring(0, Math.min(10, data.length())), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        }
        return LocalDate.parse(data.substring(0, Math.min(10, data.length())));
    }
}
