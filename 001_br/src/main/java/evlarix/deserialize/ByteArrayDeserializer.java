/*
 * Jackson deserializer that turns a Base64 JSON string back into a byte array, using Apache
 * Commons Net's decoder.
 */
package evlarix.deserialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.apache.commons.net.util.Base64;

/**
 * Lê do JSON o texto Base64 gravado pelo ByteArraySerializer.
 */
public class ByteArrayDeserializer extends JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        String text = jp.getText();
        // Null or empty text gives null, so an empty string reads back as null rather than as a
        // zero-length array.
        if (text == null || text.isEmpty()) {
            return null;
        }
        return Base64.decodeBase64(text);
    }
}
