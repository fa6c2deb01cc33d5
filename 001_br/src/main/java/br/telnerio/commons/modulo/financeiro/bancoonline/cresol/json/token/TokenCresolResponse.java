package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.titulo.TituloCresol;

public class TokenCresolResponse extends CresolResponse {

	private String mensagemUsuario;
	private String expiresIn;
	private String accessToken;
	private String primeiroTitulo;
	private String pdfBase64;
	private String titulo;
	private TituloCresol content;
	private String totalPages;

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

	public String getPrimeiroTitulo() {
		return primeiroTitulo;
	}

	public void setPrimeiroTitulo(String primeiroTitulo) {
		this.primeiroTitulo = primeiroTitulo;
	}

	public String getPdfBase64() {
		return pdfBase64;
	}

	public void setPdfBase64(String pdfBase64) {
		this.pdfBase64 = pdfBase64;
	}



	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public TituloCresol getContent() {
		return content;
	}

	public void setContent(TituloCresol content) {
		this.content = content;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
}
