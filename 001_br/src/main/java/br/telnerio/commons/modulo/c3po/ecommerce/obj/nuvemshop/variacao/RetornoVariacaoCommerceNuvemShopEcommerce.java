/*
 * Response shape for a variation. It adds the variation's own id and its product's id, read from
 * the keys id and product_id, to the fields inherited from VariacaoEcommerceNuvemShopEcommerce;
 * both are Long, so a missing key leaves null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoVariacaoCommerceNuvemShopEcommerce extends VariacaoEcommerceNuvemShopEcommerce{
	
	@JsonProperty("id")
	private Long idVariacao;
	
	@JsonProperty("product_id")
	private Long idProdutoEcommerce;

	public Long getIdVariacao() {
		return idVariacao;
	}

	public void setIdVariacao(Long idVariacao) {
		this.idVariacao = idVariacao;
	}

	public Long getIdProdutoEcommerce() {
		return idProdutoEcommerce;
	}

	public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
		this.idProdutoEcommerce = idProdutoEcommerce;
	}
	
	

}
