/*
 * Holds the reply to a QR code request, bound from JSON by Jackson: the QR code id, the NSU and
 * the QR code text. toString joins the three values with strings produced by static helpers on
 * other classes.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.response;

import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SolicitarQrCodeResponse {

	/**
	 * The annotations fix the capitalized JSON keys, so the Java field names can change without
	 * breaking deserialization.
	 */
	@JsonProperty("PinbankQrCodeId")
	private Long pinbankQrCodeId;

	@JsonProperty("NsuPinbank")
	private String nsuPinbank;

	@JsonProperty("TextoQrCode")
	private String textoQrCode;

	public Long getPinbankQrCodeId() {
		return pinbankQrCodeId;
	}

	public void setPinbankQrCodeId(Long pinbankQrCodeId) {
		this.pinbankQrCodeId = pinbankQrCodeId;
	}

	public String getNsuPinbank() {
		return nsuPinbank;
	}

	public void setNsuPinbank(String nsuPinbank) {
		this.nsuPinbank = nsuPinbank;
	}

	public String getTextoQrCode() {
		return textoQrCode;
	}

	public void setTextoQrCode(String textoQrCode) {
		this.textoQrCode = textoQrCode;
	}

	@Override
	public String toString() {
		return FeedGoogle.IiIIiiiiiiIiiI("")
				+ pinbankQrCodeId + BoletoDDASicoob.IiIIiiiiiiIiiI("")
				+ nsuPinbank + FeedGoogle.IiIIiiiiiiIiiI("")
				+ textoQrCode + BoletoDDASicoob.IiIIiiiiiiIiiI("");
	}
}
