/*
 * Jackson serializer that writes a null BigDecimal as zero and drops the trailing zeros of any
 * other value.
 */
package br.telnerio.commons.core.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Serializador de {@link BigDecimal} customizado
 * 
 */
public class BigDecimalSerializer extends JsonSerializer<BigDecimal> {

	@Override
	public void serialize(final BigDecimal value, final JsonGenerator gen,
			final SerializerProvider serializers) throws IOException {
		if (value == null) {
			gen.writeNumber(BigDecimal.ZERO);
		} else {
			// For example, 12.500 becomes 12.5. A value like 100 becomes 1E+2, which may be
			// printed in exponent form depending on the generator's plain-BigDecimal setting.
			gen.writeNumber(value.stripTrailingZeros());
		}
		
	}
}
