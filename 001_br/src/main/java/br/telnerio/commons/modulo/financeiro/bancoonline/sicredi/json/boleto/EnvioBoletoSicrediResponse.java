package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto;

public class EnvioBoletoSicrediResponse {

	private String mensagemUsuario;

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
	private String nossoNumero;
	private String qrCode;

	public String getNossoNumero() {
		return nossoNumero;
	}

	public String getQrCode() {
		return qrCode;
	}
}
