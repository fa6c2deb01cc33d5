/*
 * Writes a StatusSincEvlarix value to JSON as the string name of its enum constant.
 */
package evlarix.serialize;

import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class StatusSincEvlarixSerializer extends JsonSerializer<StatusSincEvlarix> {

    @Override
    public void serialize(StatusSincEvlarix statusSincEvlarix, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // name() returns the declared constant name and ignores any toString override, so renaming
        // a constant changes what clients receive.
        generator.writeString(statusSincEvlarix.name());
    }

}
