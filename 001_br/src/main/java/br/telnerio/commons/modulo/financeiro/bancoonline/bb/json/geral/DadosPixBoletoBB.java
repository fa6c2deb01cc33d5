package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

/**
 * Response carrying Pix data as one qrCode String, unlike QrCodeBB, which splits url, txId and
 * emv.
 */
public class DadosPixBoletoBB extends BBResponse {

	private String qrCode;

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
}
