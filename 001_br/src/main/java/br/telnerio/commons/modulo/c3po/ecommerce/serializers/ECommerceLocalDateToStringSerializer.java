/*
 * Jackson serializer that writes a LocalDate as a JSON string, formatted by Util.formataDataHora.
 * PedidoListagem uses it for its date range.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;

public class ECommerceLocalDateToStringSerializer extends JsonSerializer<LocalDate> {

	@Override
	public void serialize(LocalDate value, JsonGenerator gen, SerializerProvider serializers) {
		try {
			gen.writeString(Util.formataDataHora(value, ""));
		} catch (IOException e) {
			// An I/O error from the generator becomes UnicoException, and the original exception
			// is dropped.
			throw new UnicoException(RetTrib.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
		}
	}

}
