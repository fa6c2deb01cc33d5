package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps one value so it serializes as an object with a single "name" key.
 */
public class CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce {

	@JsonProperty("name")
	private String nome;

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

}
