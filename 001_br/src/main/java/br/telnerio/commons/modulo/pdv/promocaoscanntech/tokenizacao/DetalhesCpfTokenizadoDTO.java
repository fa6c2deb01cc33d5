/*
 * Pairs a cpf with its token; both strings start null and the setters store them as given.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

public class DetalhesCpfTokenizadoDTO {

	private String cpf;
	private String token;

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
