/*
 * Request body with a single code field. The one-argument constructor copies its cProd argument
 * into code, and the empty constructor leaves it null.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ConsultaPorCodigoFGFRequest extends UniRestRequest {

	public String code;

	public ConsultaPorCodigoFGFRequest() {
	}

	public ConsultaPorCodigoFGFRequest(String cProd) {
		this.code = cProd;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
