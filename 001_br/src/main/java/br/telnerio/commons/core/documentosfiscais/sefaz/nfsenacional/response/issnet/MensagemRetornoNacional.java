/*
 * Holds one message of a return list: a code, its text and a suggested correction. All three are
 * plain strings taken from the Codigo, Mensagem and Correcao elements, and any of them stays null
 * when its element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MensagemRetorno")
public class MensagemRetornoNacional {

	@XStreamAlias("Codigo")
	private String codigo;

	@XStreamAlias("Mensagem")
	private String mensagem;

	@XStreamAlias("Correcao")
	private String correcao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getCorrecao() {
		return correcao;
	}

	public void setCorrecao(String correcao) {
		this.correcao = correcao;
	}
}
