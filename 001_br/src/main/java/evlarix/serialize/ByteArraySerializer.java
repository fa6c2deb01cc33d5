/*
 * Lets Jackson write a byte array as a single JSON string by Base64-encoding it with Apache
 * Commons Net; HierarquiaRP attaches it to its icon getter.
 */
package evlarix.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.apache.commons.net.util.Base64;

public class ByteArraySerializer extends JsonSerializer<byte[]> {

    @Override
    public void serialize(byte[] bytes, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // The whole array becomes one string token, not a JSON array of numbers, so whoever reads
        // it must Base64-decode it.
        generator.writeString(Base64.encodeBase64String(bytes));
    }
}
