/*
 * Reads a JSON text value into a TipoPromocaoScanntech constant by exact name.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer;

import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoPromocaoScanntech;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TipoPromocaoScanntechDeserializer extends JsonDeserializer<TipoPromocaoScanntech> {

    @Override
    public TipoPromocaoScanntech deserialize(final JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // No case folding is done, so the text must match the constant name exactly; otherwise
        // valueOf throws IllegalArgumentException.
        return TipoPromocaoScanntech.valueOf(jsonParser.getText());
    }
}
