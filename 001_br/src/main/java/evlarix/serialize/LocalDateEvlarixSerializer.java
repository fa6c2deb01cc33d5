/*
 * Writes a LocalDate to JSON as a millisecond count, handing the conversion to
 * DataHoraFactory.localDate2Millis.
 */
package evlarix.serialize;

import br.telnerio.commons.core.util.DataHoraFactory;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;

public class LocalDateEvlarixSerializer extends JsonSerializer<LocalDate> {

    @Override
    public void serialize(LocalDate localDate, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // The value is written as a number token, not as date text, so consumers must convert the
        // milliseconds back into a date themselves.
        generator.writeNumber(DataHoraFactory.localDate2Millis(localDate));
    }

}
