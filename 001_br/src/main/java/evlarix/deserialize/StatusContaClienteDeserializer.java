/*
 * Maps the current token's text to a StatusContaCliente constant by exact, case-sensitive name.
 * Unknown names and null text yield null rather than failing deserialization.
 */
package evlarix.deserialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import evlarix.pojo.StatusContaCliente;

public class StatusContaClienteDeserializer extends JsonDeserializer<StatusContaCliente> {

  @Override
  public StatusContaCliente deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    String text = jp.getText();
    try {
      // A lowercase variant of a valid name does not match here, because no case folding is
      // applied before valueOf.
      return StatusContaCliente.valueOf(text);
    } catch (IllegalArgumentException | NullPointerException exception) {
      return null;
    }
  }

}
