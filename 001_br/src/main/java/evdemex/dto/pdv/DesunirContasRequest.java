/*
 * Request wrapping a single ParametrosDesunirConta object, held by reference without copying or
 * validation.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import evdemex.helper.transferenciaconta.ParametrosDesunirConta;

public class DesunirContasRequest extends StatelessRequest {

	private ParametrosDesunirConta params;

	public ParametrosDesunirConta getParams() {
		return params;
	}

	public void setParams(ParametrosDesunirConta params) {
		this.params = params;
	}

}
