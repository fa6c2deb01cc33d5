/*
 * Jackson-mapped request body naming a promotion, its type and, through deal_price, the price to
 * apply. AtualizarPromocaoProdutoMercadoLivre extends it, so renaming a field or its JSON key here
 * changes both requests.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastraPromocaoProdutoMercadoLivre {

	@JsonProperty("promotion_id")
    private String codigoPromocao;
	
	@JsonProperty("promotion_type")
    private String tipoPromocao;
	
	@JsonProperty("deal_price")
    private Double preco;

	
	public String getCodigoPromocao() {
		return codigoPromocao;
	}

	public void setCodigoPromocao(String codigoPromocao) {
		this.codigoPromocao = codigoPromocao;
	}

	public String getTipoPromocao() {
		return tipoPromocao;
	}

	public void setTipoPromocao(String tipoPromocao) {
		this.tipoPromocao = tipoPromocao;
	}

	public Double getPreco() {
		return preco;
	}

	public void setPreco(Double preco) {
		this.preco = preco;
	}
	
	
}
