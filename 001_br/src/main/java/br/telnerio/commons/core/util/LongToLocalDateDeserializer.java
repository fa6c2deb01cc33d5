/*
 * Jackson deserializer that reads a JSON number as epoch milliseconds and converts it with
 * DataHoraFactory.ofInstant. It keeps only the date part.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;

public class LongToLocalDateDeserializer extends JsonDeserializer<LocalDate> { //NOSONAR

    @Override
    public LocalDate deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) {
        try {
            // The resulting day depends on the zone that DataHoraFactory.ofInstant applies.
            return DataHoraFactory.ofInstant(Instant.ofEpochMilli(jsonParser.getLongValue())).toLocalDate();
        } catch (IOException e) {
            // A read failure is rethrown as UnicoException.
            throw new UnicoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI("")); // NOSONAR
        }
    }
}
