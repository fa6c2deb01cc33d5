/*
 * Jackson deserializer that turns a text token into a LocalDateTime, using a pattern taken from
 * TipoAnuncioMercadoLivreWeb.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeDeserializerArtigoWiki extends JsonDeserializer<LocalDateTime>
{
    @Override
    public LocalDateTime deserialize(JsonParser  p, DeserializationContext ctxt) 
    {
        String value;
        try 
        {
            value = p.getText().trim();
            // Blank or whitespace-only text becomes null, and a failure to read the token also
            // gives null.
            if (value.length() == 0) 
            {
                return null;
            }
        } 
        catch (IOException e) 
        {
            return null;
        }

        // This line sits outside the try, so text that does not match the pattern throws
        // DateTimeParseException back to Jackson. The formatter is built again on each call.
        return LocalDateTime.parse(value, DateTimeFormatter.ofPattern(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")));
    }
}
