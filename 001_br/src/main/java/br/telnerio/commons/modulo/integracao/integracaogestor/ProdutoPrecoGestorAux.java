/*
 * Holds one colour's price as a mutable value: the constructor sets all three fields together and
 * each setter later replaces one, with no checks, so null codes, descriptions or prices are kept
 * as given.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import java.math.BigDecimal;

/**
 * Price of a product in one colour: the colour code, its description and the price.
 */
public class ProdutoPrecoGestorAux {

	private String codigoCor;
	private String descricaoCor;
	/**
	 * BigDecimal keeps prices in exact decimal form.
	 */
	private BigDecimal preco;

	public ProdutoPrecoGestorAux(String codigoCor, String descricaoCor, BigDecimal preco) {
		this.codigoCor = codigoCor;
		this.descricaoCor = descricaoCor;
		this.preco = preco;
	}

	public String getCodigoCor() {
		return codigoCor;
	}

	public void setCodigoCor(String codigoCor) {
		this.codigoCor = codigoCor;
	}

	public String getDescricaoCor() {
		return descricaoCor;
	}

	public void setDescricaoCor(String descricaoCor) {
		this.descricaoCor = descricaoCor;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
}
