/*
 * Extends SicrediResponse with user message, nossoNumero and qrCode strings. Only mensagemUsuario
 * has a setter; the other two expose getters only.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.SicrediResponse;

public class EnvioBoletoSicrediResponse extends SicrediResponse {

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
