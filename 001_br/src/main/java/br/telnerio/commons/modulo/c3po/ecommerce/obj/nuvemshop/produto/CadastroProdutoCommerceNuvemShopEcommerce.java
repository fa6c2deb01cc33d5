/*
 * Product creation body that inherits name, description, brand, video link, attributes and
 * published flag from ProdutoCommerceNuvemShopEcommerce. It adds images, category ids and
 * variants.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.VariacaoEcommerceNuvemShopEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CadastroProdutoCommerceNuvemShopEcommerce extends ProdutoCommerceNuvemShopEcommerce {
	
	/**
	 * These three fields have no access modifier, so classes in the same package can reach them
	 * directly without the setters.
	 */
	@JsonProperty("images")
	List<ImagemCommerceNuvemShopEcommerce> listaImagens;
	/**
	 * Categories go out as bare Long ids, whereas the response class reads them as category
	 * objects.
	 */
	@JsonProperty("categories")
	List<Long> listaCategorias;
	@JsonProperty("variants")
	List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao;
	
	public List<ImagemCommerceNuvemShopEcommerce> getListaImagens() {
		return listaImagens;
	}
	public void setListaImagens(List<ImagemCommerceNuvemShopEcommerce> listaImagens) {
		this.listaImagens = listaImagens;
	}
	public List<Long> getListaCategorias() {
		return listaCategorias;
	}
	public void setListaCategorias(List<Long> listaCategorias) {
		this.listaCategorias = listaCategorias;
	}
	public List<VariacaoEcommerceNuvemShopEcommerce> getListaVariacao() {
		return listaVariacao;
	}
	public void setListaVariacao(List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao) {
		this.listaVariacao = listaVariacao;
	}
}
