package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

public class DownloadApuracaoCbsResponse {

	private String urlAssinada;
	private String urlAssinadaExpiraEm;

	public String getUrlAssinada() {
		return urlAssinada;
	}

	public void setUrlAssinada(String urlAssinada) {
		this.urlAssinada = urlAssinada;
	}

	public String getUrlAssinadaExpiraEm() {
		return urlAssinadaExpiraEm;
	}

	public void setUrlAssinadaExpiraEm(String urlAssinadaExpiraEm) {
		this.urlAssinadaExpiraEm = urlAssinadaExpiraEm;
	}
}
