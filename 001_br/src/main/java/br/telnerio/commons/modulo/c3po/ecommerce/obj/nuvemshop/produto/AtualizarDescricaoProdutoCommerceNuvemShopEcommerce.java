/*
 * Partial product update body with name, description and brand. Every field is NON_NULL, so only
 * the ones a caller sets are written to JSON and unset ones are left out.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizarDescricaoProdutoCommerceNuvemShopEcommerce {
	
	/**
	 * Name and description are wrapped in ValorProdutoCommerceNuvemShopEcommerce, which nests the
	 * text under a "pt" key, while brand stays a plain string.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("description")
	private ValorProdutoCommerceNuvemShopEcommerce descricao;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("name")
	private ValorProdutoCommerceNuvemShopEcommerce nome;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("brand")
	private String marca;
	
	public ValorProdutoCommerceNuvemShopEcommerce getDescricao() {
		return descricao;
	}
	public void setDescricao(ValorProdutoCommerceNuvemShopEcommerce descricao) {
		this.descricao = descricao;
	}
	public ValorProdutoCommerceNuvemShopEcommerce getNome() {
		return nome;
	}
	public void setNome(ValorProdutoCommerceNuvemShopEcommerce nome) {
		this.nome = nome;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
}
