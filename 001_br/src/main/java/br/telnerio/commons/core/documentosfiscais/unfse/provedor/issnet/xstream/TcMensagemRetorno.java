/*
 * Holds one return message as code, text and suggested correction strings under MensagemRetorno. A
 * child element that is absent when XStream reads leaves its field null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MensagemRetorno")
public class TcMensagemRetorno {
	private String Codigo;
	private String Mensagem;
	private String Correcao;
	
	public String getCodigo() {
		return Codigo;
	}
	public void setCodigo(String codigo) {
		Codigo = codigo;
	}
	public String getMensagem() {
		return Mensagem;
	}
	public void setMensagem(String mensagem) {
		Mensagem = mensagem;
	}
	public String getCorrecao() {
		return Correcao;
	}
	public void setCorrecao(String correcao) {
		Correcao = correcao;
	}
}
