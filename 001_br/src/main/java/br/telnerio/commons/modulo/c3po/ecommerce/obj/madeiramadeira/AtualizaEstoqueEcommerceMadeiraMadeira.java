/*
 * Carries one stock quantity, which Jackson writes and reads under the JSON name "stock".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizaEstoqueEcommerceMadeiraMadeira {

	@JsonProperty("stock")
	private Integer estoque;

	/**
	 * The no-argument constructor lets Jackson create the object before it fills estoque.
	 */
	public AtualizaEstoqueEcommerceMadeiraMadeira() {
	}

	public AtualizaEstoqueEcommerceMadeiraMadeira(Integer estoque) {
		this.estoque = estoque;
	}

	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}

	/**
	 * Both static helpers below cast their argument to String; null comes back as null, and other
	 * types throw ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
