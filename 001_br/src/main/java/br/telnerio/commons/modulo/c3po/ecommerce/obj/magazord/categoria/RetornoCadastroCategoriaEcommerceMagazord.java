/*
 * Jackson binds the JSON "data" object of a category registration response to one
 * CategoriaEcommerceMagazord, exposed through a getter and setter.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoCadastroCategoriaEcommerceMagazord {

	/**
	 * Here "data" holds a single category, not the paged "items" list that
	 * CategoriaDataEcommerceMagazord reads.
	 */
	@JsonProperty("data")
	private CategoriaEcommerceMagazord categoria;

	/**
	 * @return the categoria
	 */
	public CategoriaEcommerceMagazord getCategoria() {
		return categoria;
	}

	/**
	 * @param categoria the categoria to set
	 */
	public void setCategoria(CategoriaEcommerceMagazord categoria) {
		this.categoria = categoria;
	}
	
	
}
