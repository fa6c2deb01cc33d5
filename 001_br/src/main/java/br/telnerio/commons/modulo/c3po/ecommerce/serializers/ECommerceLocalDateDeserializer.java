/*
 * Jackson deserializer that parses a field's text into a LocalDate with one fixed pattern. A parse
 * failure and a read failure both end in the same UnicoException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.execoes.UnicoException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import evlarix.unipluspos.CacheTemporario;

public class ECommerceLocalDateDeserializer extends JsonDeserializer<LocalDate> {

	/**
	 * One static formatter serves every call. DateTimeFormatter is immutable, so concurrent
	 * deserializations can share it.
	 */
	private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("");

	@Override
	public LocalDate deserialize(JsonParser jp, DeserializationContext ctxt) {
		try {
			return LocalDate.parse(jp.getText(), formatter);
		} catch (DateTimeParseException e) {
			throw new UnicoException(CacheTemporario.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));
		} catch (IOException e) {
			throw new UnicoException(CacheTemporario.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));
		}
	}

}
