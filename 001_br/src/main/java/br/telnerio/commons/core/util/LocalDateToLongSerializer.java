/*
 * Jackson serializer that writes a LocalDate as a JSON number of milliseconds from
 * DataHoraFactory.localDate2Millis, so dates travel in the same numeric form that
 * LocalDateTimeSerializer uses for date-times.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.usql.Agrupamento;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;

public class LocalDateToLongSerializer extends JsonSerializer<LocalDate>
{
    @Override
    public void serialize(LocalDate value, JsonGenerator jgen, SerializerProvider provider)
    {
        try
        {
            // The time of day and the time zone that anchor the date are chosen inside
            // DataHoraFactory, not here.
            jgen.writeNumber(DataHoraFactory.localDate2Millis(value));
        }
        catch (IOException e)
        {
            // An I/O failure from the generator becomes the unchecked UnicoException, because this
            // serialize declares no checked exception.
            throw new UnicoException(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 
                    Agrupamento.IiIIiiiiiiIiiI(""));
        }
    }
}
