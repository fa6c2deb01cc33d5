/*
 * Maps a JSON value to a StatusProdutoObjEcommerceWooCommerce constant for Jackson. The token's
 * text is the id passed to EnumUtils.getPorId, so matching is by text, not by number, and parse
 * errors surface as UnicoException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.deserialize;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.StatusProdutoObjEcommerceWooCommerce;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class StatusProdutoEcommerceWooCommerceDeserializer extends JsonDeserializer<StatusProdutoObjEcommerceWooCommerce> {
	
	@Override 
	public StatusProdutoObjEcommerceWooCommerce deserialize(JsonParser p, DeserializationContext ctxt) {
		
		try {
			// getText returns the token's textual form, so a numeric token such as 5 is looked up
			// as the string "5".
			String valor = p.getText();
			
			return EnumUtils.getPorId(StatusProdutoObjEcommerceWooCommerce.class ,valor);
		} catch (IOException e) {
			throw new UnicoException(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),InutilizarInfisc.IiIIiiiiiiIiiI(""));
		}
	}
}
