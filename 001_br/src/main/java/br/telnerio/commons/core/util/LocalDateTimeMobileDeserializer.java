/*
 * Jackson deserializer that takes the current token's text and parses it with LocalDateTime.parse,
 * which expects the ISO local date-time format.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;

import evlarix.integracao.food99.json.Merchant;

import evdemex.helper.ConsultaContaHelper;

public class LocalDateTimeMobileDeserializer extends JsonDeserializer<LocalDateTime>
{

	@Override
	public LocalDateTime deserialize(JsonParser p, DeserializationContext deserializationContext)
	{
		try 
		{
		    // Text without a time part, or with a zone offset, fails with DateTimeParseException,
		    // which is not caught here and propagates.
		    return LocalDateTime.parse(p.getText());
		} 
		catch (IOException e) 
		{
			// Only I/O errors from reading the token are wrapped in the unchecked UnicoException.
			throw new UnicoException(Merchant.IiIIiiiiiiIiiI(""), 
					ConsultaContaHelper.IiIIiiiiiiIiiI(""));
		}
	}
}
