/*
 * Response of a CBS assessment request, holding the ticket, estimated time in seconds, situation,
 * signed URL, an access token with its lifetime, and a user message.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class SolicitacaoApuracaoCbsResponse extends UniRestResponse {

	private String tiqueteSolicitacao;
	/**
	 * Seconds kept as a String; ApuracaoCbsSolicitacao stores the estimate as an Integer.
	 */
	private String tempoEstimadoSegundos;
	private String situacao;
	private String urlAssinada;
	private String accessToken;
	/**
	 * Primitive long that starts at 0 when not set, so 0 cannot be told apart from a missing
	 * value.
	 */
	private long expiresIn;
	private String mensagemUsuario;

	public String getTiqueteSolicitacao() {
		return tiqueteSolicitacao;
	}

	public void setTiqueteSolicitacao(String tiqueteSolicitacao) {
		this.tiqueteSolicitacao = tiqueteSolicitacao;
	}

	public String getTempoEstimadoSegundos() {
		return tempoEstimadoSegundos;
	}

	public void setTempoEstimadoSegundos(String tempoEstimadoSegundos) {
		this.tempoEstimadoSegundos = tempoEstimadoSegundos;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getUrlAssinada() {
		return urlAssinada;
	}

	public void setUrlAssinada(String urlAssinada) {
		this.urlAssinada = urlAssinada;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * Same signature as the getMensagemUsuario the sibling responses override from
	 * UniRestResponse, so it overrides too, but it returns its own stored field, which has a
	 * setter.
	 */
	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
}
