package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps the query response, whose categories sit under "data".
 */
public class ConsultaCategoriaEcommerceMagazord {

	@JsonProperty("data")
	private CategoriaDataEcommerceMagazord data;

	/**
	 * @return the data
	 */
	public CategoriaDataEcommerceMagazord getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(CategoriaDataEcommerceMagazord data) {
		this.data = data;
	}
	
}
