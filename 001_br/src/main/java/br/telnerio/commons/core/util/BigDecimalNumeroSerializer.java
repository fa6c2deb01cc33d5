/*
 * Writes a BigDecimal as a JSON number without changing it. The checked IOException from the
 * generator is turned into an unchecked UnicoException, so serialize declares no throws clause.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalNumeroSerializer extends JsonSerializer<BigDecimal> {
    @Override
    public void serialize(
    		final BigDecimal value,
    		final JsonGenerator gen,
    		final SerializerProvider serializers) {
        try {
        	gen.writeNumber(value);
		} catch (IOException e) {
			throw new UnicoException(NfeXML.IiIIiiiiiiIiiI(""), e);
		}
    }
}
