/*
 * Maps a Magento product between JSON and fields through Jackson as a ProdutoObjetoEcommerce, with
 * price and weight left out of the output when unset.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Product body sent and read under "product". The sku is the product code on both sides.
 */
public class ProdutoMagentoEcommerce implements ProdutoObjetoEcommerce {

	@JsonProperty("sku")
	private String sku;

	@JsonProperty("name")
	private String nome;

	/**
	 * NON_NULL drops the key when the value is null. With preco unset, the output has no "price"
	 * entry at all instead of "price": null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("price")
	private BigDecimal preco;

	/**
	 * Platform code of the product situation (enabled or disabled).
	 */
	@JsonProperty("status")
	private Integer situacao;

	/**
	 * The same rule as price applies: a null weight leaves "weight" out of the output.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("weight")
	private BigDecimal peso;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	@JsonIgnore(false)
	@Override
	public String getNome() {
		return nome;
	}

	@JsonIgnore(false)
	@Override
	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public Integer getSituacao() {
		return situacao;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}
}
