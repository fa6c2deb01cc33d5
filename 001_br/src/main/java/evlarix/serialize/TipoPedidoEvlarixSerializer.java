/*
 * Writes a TipoPedidoEvlarix value to JSON as the string name of its enum constant.
 */
package evlarix.serialize;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class TipoPedidoEvlarixSerializer extends JsonSerializer<TipoPedidoEvlarix> {

    @Override
    public void serialize(TipoPedidoEvlarix tipoPedidoEvlarix, JsonGenerator generator, SerializerProvider ignored)
        throws IOException, JsonProcessingException {

        // name() returns the declared constant name and ignores any toString override, so renaming
        // a constant changes what clients receive.
        generator.writeString(tipoPedidoEvlarix.name());
    }

}
