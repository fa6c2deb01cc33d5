/*
 * Jackson deserializer that turns a field's text into a BigDecimal through Util.string2BigDecimal.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.math.BigDecimal;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ECommerceBigDecimalDeserializer extends JsonDeserializer<BigDecimal> {

	@Override
	public BigDecimal deserialize(JsonParser jp, DeserializationContext ctxt) {
		try {
			return Util.string2BigDecimal(jp.getText());
		} catch (IOException e) {
			// A read failure is rethrown as UnicoException. Because deserialize declares no
			// checked exception, UnicoException must be unchecked, and the original IOException is
			// not passed on.
			throw new UnicoException(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		}
	}

}
