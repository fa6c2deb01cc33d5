/*
 * Response of a CBS assessment download call, holding the signed URL and its expiry as Strings.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class DownloadApuracaoCbsResponse extends UniRestResponse {

	private String urlAssinada;
	private String urlAssinadaExpiraEm;
	private String mensagemErro;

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

	/**
	 * Returns mensagemErro, a field with no setter in this class, as the message for the user.
	 */
	@Override
	public String getMensagemUsuario() {
		return mensagemErro;
	}
}
