/*
 * Reads a JSON number as epoch milliseconds and returns a LocalDateTime from
 * DataHoraFactory.ofInstant. If the factory throws IllegalArgumentException or
 * NullPointerException, the field gets null instead of failing the whole payload.
 */
package evlarix.deserialize;

import br.telnerio.commons.core.util.DataHoraFactory;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;

public class LocalDateTimeEvlarixDeserializer extends JsonDeserializer<LocalDateTime> {

  @Override
  public LocalDateTime deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    // Reading the long and building the Instant happen outside the try, so only the factory's
    // exceptions are turned into null.
    Instant timestamp = Instant.ofEpochMilli(jp.getLongValue());
    try {
      return DataHoraFactory.ofInstant(timestamp);
    } catch (IllegalArgumentException | NullPointerException exception) {
      return null;
    }
  }

}
