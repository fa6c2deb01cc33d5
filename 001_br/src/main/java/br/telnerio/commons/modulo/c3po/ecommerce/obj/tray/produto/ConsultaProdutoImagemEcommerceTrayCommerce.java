/*
 * Wrapper that reads a product's image data from a "Product" key. It also holds two static helpers
 * that cast an Object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaProdutoImagemEcommerceTrayCommerce {

	@JsonProperty("Product")
	private ProdutoImagemEcommerceTrayCommerce produto;

	/**
	 * @return the produto
	 */
	public ProdutoImagemEcommerceTrayCommerce getProduto() {
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(ProdutoImagemEcommerceTrayCommerce produto) {
		this.produto = produto;
	}	

	/**
	 * Works the same as getString: a null argument returns null, and any non-String argument
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
