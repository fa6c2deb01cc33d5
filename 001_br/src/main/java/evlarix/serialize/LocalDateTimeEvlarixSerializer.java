/*
 * Writes a LocalDateTime to JSON as a millisecond count, handing the conversion to
 * DataHoraFactory.localDateTime2Millis.
 */
package evlarix.serialize;

import br.telnerio.commons.core.util.DataHoraFactory;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDateTime;

public class LocalDateTimeEvlarixSerializer extends JsonSerializer<LocalDateTime> {

    @Override
    public void serialize(LocalDateTime localDateTime, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // The result is written as a number token, so any time zone or offset rule lives in the
        // DataHoraFactory conversion, not here.
        generator.writeNumber(DataHoraFactory.localDateTime2Millis(localDateTime));
    }

}
