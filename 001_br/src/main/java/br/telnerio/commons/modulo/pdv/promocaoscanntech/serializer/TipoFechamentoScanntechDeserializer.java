/*
 * Reads a JSON text value into a TipoProcessamentoScanntech constant, matching the name without
 * regard to case.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer;

import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TipoFechamentoScanntechDeserializer extends JsonDeserializer<TipoProcessamentoScanntech> {

    @Override
    public TipoProcessamentoScanntech deserialize(final JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The text is upper-cased first so lower- or mixed-case input still matches; text with no
        // matching constant throws IllegalArgumentException.
        return TipoProcessamentoScanntech.valueOf(jsonParser.getText().toUpperCase());
    }
}
