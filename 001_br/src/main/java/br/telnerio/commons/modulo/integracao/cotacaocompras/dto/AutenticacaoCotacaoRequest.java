/*
 * Plain credential holder with no logic: the two-argument constructor stores usuario and senha as
 * given, and the getters and setters pass them through unchanged.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

/**
 * Credentials sent to obtain the access token of the quotation platform.
 */
public class AutenticacaoCotacaoRequest extends UniRestRequest {

	private String usuario;

	private String senha;

	/**
	 * Leaves usuario and senha null until the setters fill them.
	 */
	public AutenticacaoCotacaoRequest() {
	}

	public AutenticacaoCotacaoRequest(String usuario, String senha) {
		this.usuario = usuario;
		this.senha = senha;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}
}
