/*
 * Product fields shared by the create body and the response object, both of which extend this
 * class; the class also implements ProdutoObjetoEcommerce. Name and description are wrapped values
 * nested under a "pt" key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProdutoCommerceNuvemShopEcommerce implements ProdutoObjetoEcommerce {

	/**
	 * Only attributes and video_url are NON_NULL. Description, name and brand carry no such rule,
	 * so under Jackson's default inclusion a null one is written as JSON null rather than left
	 * out.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("attributes")
	private List<ValorProdutoCommerceNuvemShopEcommerce> atributo;
	@JsonProperty("description")
	private ValorProdutoCommerceNuvemShopEcommerce descricao;
	@JsonProperty("name")
	private ValorProdutoCommerceNuvemShopEcommerce nome;
	@JsonProperty("brand")
	private String marca;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("video_url")
	private String urlVideo;
	/**
	 * Primitive, so it is false after construction and always written.
	 */
	@JsonProperty("published")
	private boolean publicar;
	
	public List<ValorProdutoCommerceNuvemShopEcommerce> getAtributo() {
		return atributo;
	}
	public void setAtributo(List<ValorProdutoCommerceNuvemShopEcommerce> atributo) {
		this.atributo = atributo;
	}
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
	public String getUrlVideo() {
		return urlVideo;
	}
	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}
	public boolean isPublicar() {
		return publicar;
	}
	public void setPublicar(boolean publicar) {
		this.publicar = publicar;
	}
}
