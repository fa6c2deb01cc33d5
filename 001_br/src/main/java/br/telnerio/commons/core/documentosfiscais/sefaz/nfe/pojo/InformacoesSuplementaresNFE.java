package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Supplementary data of an NFC-e (infNFeSupl): QR code and the address to look up the access key.
 */
public class InformacoesSuplementaresNFE {

	@JsonProperty("qrCode")
	private String qrCode;
	@JsonProperty("urlChave")
	private String urlChave;

	public InformacoesSuplementaresNFE() {
	}

	public InformacoesSuplementaresNFE(String qrCode, String urlChave) {
		this.qrCode = qrCode;
		this.urlChave = urlChave;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getUrlChave() {
		return urlChave;
	}

	public void setUrlChave(String urlChave) {
		this.urlChave = urlChave;
	}
}
