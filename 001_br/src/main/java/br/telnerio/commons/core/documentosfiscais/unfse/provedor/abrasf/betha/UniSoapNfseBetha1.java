/*
 * Wraps an NFS-e request body for a SOAP call. getEnvelope rewrites, inside the body, a marker
 * built from fixed fragments around tagPrincipal, and then encloses the rewritten body between two
 * fixed fragments. The constructor fixes the tag name for each instance and passes the wsdl and
 * operation on to the UniSoapNfse base.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.betha;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;

import evlarix.helper.RateioItens;

public class UniSoapNfseBetha1 extends UniSoapNfse {

	/**
	 * Spliced into both the search text and the replacement text; a null value turns into the text
	 * "null" when concatenated.
	 */
	private String tagPrincipal;

	public UniSoapNfseBetha1(String wsdl, String operation, String tagPrincipal) {
		super(wsdl, operation);
		this.tagPrincipal = tagPrincipal;
	}

	@Override
	public String getEnvelope(String cabecalho, String body) {
		body = body.replace("" +
			RateioItens.IiIIiiiiiiIiiI("") + tagPrincipal + ItemConsultaLoteResponse.IiIIiiiiiiIiiI("") + "",
				"" +
			new StringBuilder().insert(2 & 5, RateioItens.IiIIiiiiiiIiiI("")).append(tagPrincipal)
					.append(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).toString() + "");
		// This replace runs on the output of the previous one, so any text the first step produced
		// that matches this pattern is rewritten again; replace matches literally, not as a regex.
		body = body.replace("" + new StringBuilder().insert(2 & 5, RateioItens.IiIIiiiiiiIiiI("")).append(tagPrincipal)
															.append(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).toString() + "",
				"" + new StringBuilder().insert(3 & 4, RateioItens.IiIIiiiiiiIiiI("")).append(tagPrincipal)
															.append(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).toString() + "");
		// 3 & 4 evaluates to 0, so inserting into the empty builder acts like append.
		return new StringBuilder().insert(3 & 4, RateioItens.IiIIiiiiiiIiiI("")).append(body)
														  .append(ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).toString();
	}

}
