/*
 * Jackson deserializer that parses a field's text into a LocalDateTime with a fixed pattern. It
 * reports both a malformed value and a read error as the same UnicoException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import evdemex.servidor.StatusServidor;

public class ECommerceLocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

	/**
	 * The pattern is read once, when the class loads. If that lookup fails, the class itself fails
	 * to initialise.
	 */
	private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(StatusServidor.IiIIiiiiiiIiiI(""));

	@Override
	public LocalDateTime deserialize(JsonParser jp, DeserializationContext ctxt) {
		try {
			return LocalDateTime.parse(jp.getText(), formatter);
		} catch (DateTimeParseException e) {
			throw new UnicoException(StatusServidor.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
		} catch (IOException e) {
			throw new UnicoException(StatusServidor.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
		}
	}

}
