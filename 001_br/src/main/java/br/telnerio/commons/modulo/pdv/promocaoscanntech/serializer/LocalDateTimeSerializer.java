/*
 * Writes a ZonedDateTime to JSON as a single string, using a pattern that MetaVendasMesWrapper
 * supplies.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer;

import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeSerializer extends JsonSerializer<ZonedDateTime> {
    @Override
    public void serialize(ZonedDateTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // The formatter is built again on every call; an invalid pattern throws
        // IllegalArgumentException here, before anything is written.
        DateTimeFormatter formatterGMT = DateTimeFormatter.ofPattern(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
        gen.writeString(formatterGMT.format(value));
    }
}
