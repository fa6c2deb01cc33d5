/*
 * Takes whatever JSON value sits at the property (object, array or scalar) and returns it written
 * out again as a JSON String, without binding it to any type.
 */
package evlarix.deserialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

// Desserializa a propriedade como String contendo o JSON bruto do seu conteúdo
public class RawStringDeserializer extends JsonDeserializer<String> {

  @Override
  public String deserialize(JsonParser parser, DeserializationContext ctxt)
      throws IOException, JsonProcessingException {
    // The cast assumes the parser's codec is an ObjectMapper; any other codec throws
    // ClassCastException. readTree consumes the whole subtree, so the parser moves past the value.
    ObjectMapper mapper = (ObjectMapper) parser.getCodec();
    JsonNode node = mapper.readTree(parser);
    return mapper.writeValueAsString(node);
  }
}
