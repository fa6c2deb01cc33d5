/*
 * Holds one batch entry from a providers response: access key, reception NSU, processing status,
 * gzip-Base64 XML and a list of errors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import java.util.ArrayList;
import java.util.List;

public class LoteProvedoresResponse {

	public String chaveAcesso;
	public String nsuRecepcao;
	public String statusProcessamento;
    public String xmlGZipB64;
	public List<ErroLoteProvedoresResponse> erros;

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getNsuRecepcao() {
		return nsuRecepcao;
	}

	public void setNsuRecepcao(String nsuRecepcao) {
		this.nsuRecepcao = nsuRecepcao;
	}

	public String getStatusProcessamento() {
		return statusProcessamento;
	}

	public void setStatusProcessamento(String statusProcessamento) {
		this.statusProcessamento = statusProcessamento;
	}

	public String getXmlGZipB64() {
		return xmlGZipB64;
	}

	public void setXmlGZipB64(String xmlGZipB64) {
		this.xmlGZipB64 = xmlGZipB64;
	}

	/**
	 * On the first call with erros null, this creates and stores an empty ArrayList, so the getter
	 * never returns null. The public field itself can still be null when read directly.
	 */
	public List<ErroLoteProvedoresResponse> getErros() {
		if (this.erros == null){
			this.erros = new ArrayList<ErroLoteProvedoresResponse>();
		}
		return erros;
	}

	public void setErros(List<ErroLoteProvedoresResponse> erros) {
		this.erros = erros;
	}
}
