/*
 * Holds one price entry for a product variation, mapped by Jackson to the JSON keys priceListId,
 * price and priceFrom. Both amounts are Integer, so an unset amount stays null rather than zero.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoPrecoEcommerceClimba {

	@JsonProperty(value = "priceListId")
	private String idTabelaPreco;
	@JsonProperty(value = "price")
	private Integer preco;
	@JsonProperty(value = "priceFrom")
	private Integer priceFrom;

	public String getIdTabelaPreco() {
		return idTabelaPreco;
	}

	public void setIdTabelaPreco(String idTabelaPreco) {
		this.idTabelaPreco = idTabelaPreco;
	}

	public Integer getPreco() {
		return preco;
	}

	public void setPreco(Integer preco) {
		this.preco = preco;
	}

	public Integer getPriceFrom() {
		return priceFrom;
	}

	public void setPriceFrom(Integer priceFrom) {
		this.priceFrom = priceFrom;
	}

}
