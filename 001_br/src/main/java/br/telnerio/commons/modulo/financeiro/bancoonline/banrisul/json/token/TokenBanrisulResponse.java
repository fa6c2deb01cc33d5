package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.BanrisulResponse;

public class TokenBanrisulResponse extends BanrisulResponse {

	private String mensagemUsuario;
	private String expiresIn;
	private String accessToken;
	private String scope;
	private String titulo;
	private boolean efetivado;
	private boolean homologacao;
	private boolean nenhumTituloEncontrado;
	private String boletos;
	private String paginacao;

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public boolean isEfetivado() {
		return efetivado;
	}

	public void setEfetivado(boolean efetivado) {
		this.efetivado = efetivado;
	}

	public boolean isHomologacao() {
		return homologacao;
	}

	public void setHomologacao(boolean homologacao) {
		this.homologacao = homologacao;
	}

	public boolean isNenhumTituloEncontrado() {
		return nenhumTituloEncontrado;
	}

	public void setNenhumTituloEncontrado(boolean nenhumTituloEncontrado) {
		this.nenhumTituloEncontrado = nenhumTituloEncontrado;
	}

	public String getBoletos() {
		return boletos;
	}

	public void setBoletos(String boletos) {
		this.boletos = boletos;
	}

	public String getPaginacao() {
		return paginacao;
	}

	public void setPaginacao(String paginacao) {
		this.paginacao = paginacao;
	}
}
