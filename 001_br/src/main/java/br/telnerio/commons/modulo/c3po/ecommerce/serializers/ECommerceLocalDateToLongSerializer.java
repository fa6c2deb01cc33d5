/*
 * Jackson serializer that writes a LocalDate as a JSON number, the millisecond value from
 * DataHoraFactory.localDate2Millis. A write failure is rethrown as UnicoException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;

import evdemex.InicializacaoPDVWindowsUtil;

public class ECommerceLocalDateToLongSerializer extends JsonSerializer<LocalDate> {

	@Override
	public void serialize(LocalDate value, JsonGenerator gen, SerializerProvider serializers) {
		try {
			// Any handling of a null date is left to DataHoraFactory.localDate2Millis.
			gen.writeNumber(DataHoraFactory.localDate2Millis(value));
		} catch (IOException e) {
			throw new UnicoException(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""));
		}
	}

}
