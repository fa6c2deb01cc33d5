/*
 * Holds the reply to sending items: an error flag and a return message.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class EnviarItensFGFResponse extends UniRestResponse {

	private boolean error;
	/**
	 * The reply text is kept here; getMensagemUsuario returns null and does not expose it, so
	 * callers must read getMensagemRetorno.
	 */
	private String mensagemRetorno;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
