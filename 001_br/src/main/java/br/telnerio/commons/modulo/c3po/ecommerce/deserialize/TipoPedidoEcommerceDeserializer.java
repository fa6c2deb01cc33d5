/*
 * Reads a numeric JSON token and resolves it by id to a TipoPedidoEcommerceMadeiraMadeira constant
 * through EnumUtils.getPorId, for use as a Jackson deserializer.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.deserialize;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.TipoPedidoEcommerceMadeiraMadeira;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class TipoPedidoEcommerceDeserializer extends JsonDeserializer<TipoPedidoEcommerceMadeiraMadeira> {
	
	@Override 
	public TipoPedidoEcommerceMadeiraMadeira deserialize(JsonParser p, DeserializationContext ctxt) {
		
		try {
			Integer valor = p.getIntValue();
			return EnumUtils.getPorId(TipoPedidoEcommerceMadeiraMadeira.class, valor);
		} catch (IOException e) {
			throw new UnicoException(TomadorIPM.IiIIiiiiiiIiiI(""),TcNfseGiss.IiIIiiiiiiIiiI(""));
		}
	}
}
