/*
 * Wraps a single message string; the no-argument constructor lets Jackson create it, and the other
 * constructor sets the message directly.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class MensagemCobrancaItau {

	public String mensagem;


	public MensagemCobrancaItau() {
	}
	
	public MensagemCobrancaItau(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

}
