/*
 * Request body with a single ean field, set by the one-argument constructor or the setter. The
 * empty constructor leaves it null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ConsultaPorEanFGFRequest extends UniRestRequest {
	
	public String ean;

	public ConsultaPorEanFGFRequest() {
	}

	public ConsultaPorEanFGFRequest(String ean) {
		this.ean = ean;
	}
	
	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

}
