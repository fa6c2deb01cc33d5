/*
 * Product as returned by the store, extending the shared product fields with the store's id,
 * images, categories and variants in their response forms. Categories are read here as full
 * objects, whereas the create body sends bare ids.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaCommerceNovemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.RetornoImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoProdutoCommerceNuvemShopEcommerce extends ProdutoCommerceNuvemShopEcommerce {
	
	@JsonProperty("id")
	private Long idProdutoEcommerce;
	@JsonProperty("images")
	private List<RetornoImagemCommerceNuvemShopEcommerce> listaImagens;
	@JsonProperty("categories")
	private List<CategoriaCommerceNovemShopEcommerce> categoria;
	@JsonProperty("variants")
	private List<RetornoVariacaoCommerceNuvemShopEcommerce> listaVariacao;
	/**
	 * Redeclares a field for "published", hiding the one in the base class. The overridden
	 * accessors below act on this field, so the base field stays false for instances of this
	 * class.
	 */
	@JsonProperty("published")
	private boolean publicar;
	
	public Long getIdProdutoEcommerce() {
		return idProdutoEcommerce;
	}
	public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
		this.idProdutoEcommerce = idProdutoEcommerce;
	}
	public List<RetornoImagemCommerceNuvemShopEcommerce> getListaImagens() {
		return listaImagens;
	}
	public void setListaImagens(List<RetornoImagemCommerceNuvemShopEcommerce> listaImagens) {
		this.listaImagens = listaImagens;
	}
	public List<CategoriaCommerceNovemShopEcommerce> getCategoria() {
		return categoria;
	}
	public void setCategoria(List<CategoriaCommerceNovemShopEcommerce> categoria) {
		this.categoria = categoria;
	}
	public List<RetornoVariacaoCommerceNuvemShopEcommerce> getListaVariacao() {
		return listaVariacao;
	}
	public void setListaVariacao(List<RetornoVariacaoCommerceNuvemShopEcommerce> listaVariacao) {
		this.listaVariacao = listaVariacao;
	}
	/**
	 * The override makes isPublicar and setPublicar use this class's field instead of the hidden
	 * base field.
	 */
	@Override
	public boolean isPublicar() {
		return publicar;
	}
	@Override
	public void setPublicar(boolean publicar) {
		this.publicar = publicar;
	}
}
