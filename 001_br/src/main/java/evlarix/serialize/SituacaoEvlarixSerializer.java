/*
 * Writes a SituacaoEvlarix value to JSON as the string name of its enum constant.
 */
package evlarix.serialize;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class SituacaoEvlarixSerializer extends JsonSerializer<SituacaoEvlarix> {

    @Override
    public void serialize(SituacaoEvlarix situacaoEvlarix, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // name() returns the declared constant name and ignores any toString override, so renaming
        // a constant changes the JSON that clients receive.
        generator.writeString(situacaoEvlarix.name());
    }

}
