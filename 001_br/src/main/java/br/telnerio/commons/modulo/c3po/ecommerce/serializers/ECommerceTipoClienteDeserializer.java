/*
 * Jackson deserializer that maps a field's text onto the two-valued TipoCliente enum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.serializers;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.TipoCliente;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ECommerceTipoClienteDeserializer extends JsonDeserializer<TipoCliente> {

	@Override
	public TipoCliente deserialize(JsonParser jp, DeserializationContext ctxt) {
		try {
			// Only text exactly equal to the literal gives FISICA. Any other text, including
			// unexpected values, silently becomes JURIDICA rather than failing.
			if(jp.getText().equals("")) {
				return TipoCliente.FISICA;
			}
			
			return TipoCliente.JURIDICA;
		} catch (IOException e) {
			throw new UnicoException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}
	}

}
