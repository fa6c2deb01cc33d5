/*
 * Maps the current token's text to a TipoPedidoEvlarix constant by exact, case-sensitive name.
 * Unknown or missing text yields null.
 */
package evlarix.deserialize;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TipoPedidoEvlarixDeserializer extends JsonDeserializer<TipoPedidoEvlarix> {

  @Override
  public TipoPedidoEvlarix deserialize(final JsonParser jp, final DeserializationContext ctxt)
      throws IOException, JsonProcessingException {

    String text = jp.getText();
    try {
      // Unlike the status deserializer, no upper-casing is done, so the JSON text must match the
      // constant name exactly.
      return TipoPedidoEvlarix.valueOf(text);
    } catch (IllegalArgumentException | NullPointerException exception) {
      return null;
    }
  }

}
