/*
 * Carries an access token, an expiresIn value and a user message on top of UniRestResponse;
 * accessToken is the only field with a setter.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class TokenApuracaoCbsResponse extends UniRestResponse {

	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	/**
	 * Neither this field nor mensagemUsuario has a setter declared in this class.
	 */
	private Long expiresIn;
	private String mensagemUsuario;

	public Long getExpiresIn() {
		return expiresIn;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

}
