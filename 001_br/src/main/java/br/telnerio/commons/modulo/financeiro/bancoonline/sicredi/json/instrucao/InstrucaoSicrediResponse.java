/*
 * Adds a single user message string, with its getter and setter, to the fields inherited from
 * SicrediResponse.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.SicrediResponse;

public class InstrucaoSicrediResponse extends SicrediResponse {

	private String mensagemUsuario;

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
}
