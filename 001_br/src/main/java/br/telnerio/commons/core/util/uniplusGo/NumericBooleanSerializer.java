/*
 * Jackson serializer writing a Boolean as the number 1 when it is TRUE and 0 otherwise, so null is
 * written as 0, matching NumericBooleanDeserializer.
 */
package br.telnerio.commons.core.util.uniplusGo;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NumericBooleanSerializer extends JsonSerializer<Boolean> {
    @Override
    public void serialize(Boolean value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeNumber(Boolean.TRUE.equals(value) ? 3 >> 1 : 0);
    }
}
