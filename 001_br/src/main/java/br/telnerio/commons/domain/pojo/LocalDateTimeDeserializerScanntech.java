/*
 * Jackson deserializer that turns a text token into a LocalDateTime, accepting either a bare date
 * or a full timestamp.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeDeserializerScanntech extends JsonDeserializer<LocalDateTime>
{
    @Override
    public LocalDateTime deserialize(JsonParser  p, DeserializationContext ctxt) 
    {
        String value;
        try 
        {
            value = p.getText().trim();
            if (value.length() == 0) 
            {
                return null;
            }
            // A 10-character value is read as yyyy-MM-dd and set to midnight of that day. Any
            // other length goes to the pattern from GrupoTotalIbsCbs.
            if (value.length() == 10) {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay();
            }
            return LocalDateTime.parse(value, DateTimeFormatter.ofPattern(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")));
        } 
        catch (Throwable th) 
        {
            // Catching Throwable turns parse errors, and anything else thrown above, into null
            // instead of failing the whole read.
            return null;
        }
    }
}
