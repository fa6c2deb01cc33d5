/*
 * Jackson deserializer reading a Boolean from a JSON integer, boolean or text, where numbers count
 * as true only when equal to 1.
 */
package br.telnerio.commons.core.util.uniplusGo;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class NumericBooleanDeserializer extends JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException {
        JsonNode node = p.getCodec().readTree(p);
        if (node.isInt()) {
            // 4 ^ 5 is 1, so only the integer 1 is true, while 0, 2 or -1 are false.
            return node.asInt() == (4 ^ 5);
        }
        if (node.isBoolean()) {
            return node.asBoolean();
        }
        if (node.isTextual()) {
            // 2 ^ 3 is also 1; text that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            return Integer.valueOf(node.asText()) == (2 ^ 3);
        }
        // Floating point numbers, objects, arrays and integers beyond int range all read as false.
        return false;
    }
}
