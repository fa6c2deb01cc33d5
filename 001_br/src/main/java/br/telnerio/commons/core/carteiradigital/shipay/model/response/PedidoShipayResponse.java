/*
 * Reads the answer to a new Shipay order from its snake_case properties: order id, status, the QR
 * code in two forms and the Pix provider. Four static helpers only cast an Object to String.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Shipay answer to a new order.
 */
public class PedidoShipayResponse {

	@JsonProperty("order_id")
	private String id;
	@JsonProperty("status")
	private String status;
	/**
	 * qr_code and qr_code_text are kept in separate fields; nothing here derives one from the
	 * other.
	 */
	@JsonProperty("qr_code")
	private String qrCode;
	@JsonProperty("qr_code_text")
	private String qrCodeText;
	@JsonProperty("pix_psp")
	private String provedorPix;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getQrCodeText() {
		return qrCodeText;
	}

	public void setQrCodeText(String qrCodeText) {
		this.qrCodeText = qrCodeText;
	}

	public String getProvedorPix() {
		return provedorPix;
	}

	public void setProvedorPix(String provedorPix) {
		this.provedorPix = provedorPix;
	}

	/**
	 * All four helpers behave alike: null gives null, and a non-String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
