/*
 * Carries one state's entry from a JSON reply: the state code, its CFOP data and a message.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UFIMendes {
	public String uF;
	/**
	 * Binds the upper-case JSON key CFOP to this field; otherwise Jackson would look for the key
	 * cfop.
	 */
	@JsonProperty("CFOP")
	public CfopIMendes cfop;
	public String mensagem;

	public String getuF() {
		return uF;
	}

	public void setuF(String uF) {
		this.uF = uF;
	}

	public CfopIMendes getCfop() {
		return cfop;
	}

	public void setCfop(CfopIMendes cfop) {
		this.cfop = cfop;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
