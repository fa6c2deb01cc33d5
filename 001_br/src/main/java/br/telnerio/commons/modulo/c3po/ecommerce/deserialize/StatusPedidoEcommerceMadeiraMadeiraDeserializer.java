/*
 * Turns a numeric JSON value into a StatusPedidoEcommerce constant for Jackson. It reads the
 * current token as an int and looks the constant up by that id through EnumUtils.getPorId; a read
 * failure is rethrown as the unchecked UnicoException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.deserialize;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class StatusPedidoEcommerceMadeiraMadeiraDeserializer extends JsonDeserializer<StatusPedidoEcommerce> {
	
	@Override 
	public StatusPedidoEcommerce deserialize(JsonParser p, DeserializationContext ctxt) {
		
		// The override declares no checked exception, so an IOException from the parser has to be
		// wrapped rather than passed on.
		try {
			// getIntValue throws an IOException subtype when the current token is not a number
			// that fits in an int, which sends control to the catch below.
			int valor = p.getIntValue();
			return EnumUtils.getPorId(StatusPedidoEcommerce.class, valor);
		} catch (IOException e) {
			throw new UnicoException(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),VeiculoCiot.IiIIiiiiiiIiiI(""));
		}
	}
}
