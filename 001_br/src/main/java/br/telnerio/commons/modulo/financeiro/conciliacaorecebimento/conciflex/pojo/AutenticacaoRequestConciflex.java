package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

/**
 * Corpo do pedido de token: usuario e senha da configuracao da conciliadora.
 */
public class AutenticacaoRequestConciflex extends UniRestRequest {

	private String usuario;
	private String senha;

	public AutenticacaoRequestConciflex(String usuario, String senha) {
		this.usuario = usuario;
		this.senha = senha;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getSenha() {
		return senha;
	}
}
