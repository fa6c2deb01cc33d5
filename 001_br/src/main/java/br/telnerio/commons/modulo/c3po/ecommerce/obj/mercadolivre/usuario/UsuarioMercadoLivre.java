/*
 * Wraps a user's address, bound to the JSON key address, in an EnderecoUsuarioMercadoLivre object.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UsuarioMercadoLivre {

	@JsonProperty("address")
	private EnderecoUsuarioMercadoLivre endereco;

	public EnderecoUsuarioMercadoLivre getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoUsuarioMercadoLivre endereco) {
		this.endereco = endereco;
	}
}
