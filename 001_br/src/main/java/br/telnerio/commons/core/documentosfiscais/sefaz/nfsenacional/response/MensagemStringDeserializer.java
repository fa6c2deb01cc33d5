/*
 * Lets a string field accept any JSON value: scalars become their string form, while objects and
 * arrays yield null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class MensagemStringDeserializer extends JsonDeserializer<String> {
	
	@Override
	public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

		if (p.currentToken().isScalarValue()) { // String, Number etc
			return p.getValueAsString();
		} else {
			// Moves the parser past the whole object or array, so that the next field is read from
			// the right position.
			p.skipChildren();
		}

		return null;
	}

}
