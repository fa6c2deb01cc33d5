/*
 * Maps the current token's text to a StatusSincEvlarix constant after upper-casing it, so the
 * lookup ignores case. Unknown names yield null.
 */
package evlarix.deserialize;

import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class StatusSincEvlarixDeserializer extends JsonDeserializer<StatusSincEvlarix> {

  @Override
  public StatusSincEvlarix deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    String text = jp.getText();
    try {
      // For example, "abc" is looked up as "ABC". Null text makes toUpperCase throw
      // NullPointerException, which is caught and returns null.
      return StatusSincEvlarix.valueOf(text.toUpperCase());
    } catch (IllegalArgumentException | NullPointerException exception) {
      return null;
    }
  }

}
