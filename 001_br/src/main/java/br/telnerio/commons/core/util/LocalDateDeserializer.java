/*
 * Jackson deserializer that takes the current token's text and parses it as a LocalDate in the
 * yyyy-MM-dd pattern.
 */
package br.telnerio.commons.core.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateDeserializer extends JsonDeserializer<LocalDate>
{

	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	@Override
	public LocalDate deserialize(JsonParser p, DeserializationContext deserializationContext)
	{
		String seconds = null;

		try 
		{
		    seconds  = p.getText();
		} 
		catch (IOException e) 
		{
			// An I/O failure while reading the token yields null instead of an error.
			return null;
		}

		// Null, empty or whitespace-only text gives null. Any other text must match the pattern
		// exactly, or LocalDate.parse throws DateTimeParseException, for example when a time part
		// follows the date.
		if( seconds != null && !seconds.trim().isEmpty() )
			return LocalDate.parse(seconds, FORMATTER); 

		return null;
	}
}
