/*
 * Turns a JSON date into a LocalDate from either of two shapes: a three-element array of integers,
 * or a text value in the yyyy-MM-dd pattern.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer;

import br.telnerio.commons.core.util.DataHoraFactory;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateDeserializerArray extends JsonDeserializer<LocalDate> {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public LocalDate deserialize(final JsonParser parseArg, final DeserializationContext deserialContext) throws IOException {
        final JsonNode node = parseArg.getCodec().readTree(parseArg);
        // Only an array of exactly three elements takes the numeric path; any other node,
        // including a longer array, falls through to text parsing.
        if(node.isArray() && node.size() == 3){
            // The three integers are passed to DataHoraFactory.of in the order they appear in the
            // array.
            return DataHoraFactory.of(node.get(0).asInt(), node.get(1).asInt(), node.get(2).asInt());
        }
        // Throws DateTimeParseException when the text does not match the yyyy-MM-dd pattern.
        return LocalDate.parse(node.asText(), FORMATTER);
    }
}
