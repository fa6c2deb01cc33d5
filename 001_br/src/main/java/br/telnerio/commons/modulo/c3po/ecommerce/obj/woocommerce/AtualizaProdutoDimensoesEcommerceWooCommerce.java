/*
 * Carries the weight string and a dimensions object for a WooCommerce product update under the
 * keys weight and dimensions; either stays null until its setter is called.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizaProdutoDimensoesEcommerceWooCommerce {
	
	@JsonProperty("weight")
	private String peso;

	@JsonProperty("dimensions")
	private ProdutoDimensionsEcommerceWooCommerce dimensoes;

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public ProdutoDimensionsEcommerceWooCommerce getDimensoes() {
		return dimensoes;
	}

	public void setDimensoes(ProdutoDimensionsEcommerceWooCommerce dimensoes) {
		this.dimensoes = dimensoes;
	}

}
