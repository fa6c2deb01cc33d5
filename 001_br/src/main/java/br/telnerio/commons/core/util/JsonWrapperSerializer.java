/*
 * Jackson serializer that writes a JsonWrapped value as a JSON string holding its toString()
 * result, so whatever that method returns appears quoted in the output.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.JsonWrapped;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class JsonWrapperSerializer extends JsonSerializer<JsonWrapped> {

	@Override
	public void serialize(JsonWrapped wrapped, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
		jgen.writeString(wrapped.toString());
	}

}
