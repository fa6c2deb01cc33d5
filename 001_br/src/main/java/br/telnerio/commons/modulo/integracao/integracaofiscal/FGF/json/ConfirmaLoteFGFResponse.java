/*
 * Holds a batch confirmation reply with only an error flag, which is false when never set; no user
 * message is supplied.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class ConfirmaLoteFGFResponse extends UniRestResponse {

	private boolean error;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
