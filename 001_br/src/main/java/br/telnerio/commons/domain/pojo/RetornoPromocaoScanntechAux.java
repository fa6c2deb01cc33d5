/*
 * Pairs a promocao string with a mensagem string; both fields are package-private, start null and
 * have plain accessors.
 */
package br.telnerio.commons.domain.pojo;

public class RetornoPromocaoScanntechAux {

	String promocao;
	String mensagem;
	
	public String getPromocao() {
		return promocao;
	}
	public void setPromocao(String promocao) {
		this.promocao = promocao;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	
	
	
}
