package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

public class DadosPixBoletoBB {

	private String qrCode;

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
}
