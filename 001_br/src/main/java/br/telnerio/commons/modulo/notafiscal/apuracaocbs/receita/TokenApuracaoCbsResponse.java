package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

public class TokenApuracaoCbsResponse {

	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	private String expiresIn;
	private String mensagemUsuario;
	private String responseCode;

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public String getResponseCode() {
		return responseCode;
	}
}
