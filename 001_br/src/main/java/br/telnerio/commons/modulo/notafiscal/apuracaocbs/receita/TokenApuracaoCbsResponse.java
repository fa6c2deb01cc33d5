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
	private String expiresIn;
	private String mensagemUsuario;

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

}
