/*
 * Writes a StatusContaCliente value to JSON as the string name of its enum constant.
 */
package evlarix.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import evlarix.pojo.StatusContaCliente;

public class StatusContaClienteSerializer extends JsonSerializer<StatusContaCliente> {

    @Override
    public void serialize(StatusContaCliente statusContaCliente, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // name() returns the declared constant name and ignores toString, so renaming a constant
        // changes the JSON that consumers must match.
        generator.writeString(statusContaCliente.name());
    }

}
