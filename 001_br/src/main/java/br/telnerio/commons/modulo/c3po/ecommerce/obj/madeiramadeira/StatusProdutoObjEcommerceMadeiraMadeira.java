package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StatusProdutoObjEcommerceMadeiraMadeira {

	/**
	 * Integer, so a missing "active" stays null, distinct from 0.
	 */
	@JsonProperty("active")
	private Integer ativo;

	/**
	 * @return the ativo
	 */
	public Integer getAtivo() {
		return ativo;
	}

	/**
	 * @param ativo the ativo to set
	 */
	public void setAtivo(Integer ativo) {
		this.ativo = ativo;
	}
	
}
