/*
 * Binds one JSON order line from the quote service and serves it through ItemCotacaoImportavel, so
 * importers read product, quantities and prices without depending on this class.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ItemPedidoCotacao implements ItemCotacaoImportavel {

	@JsonProperty("product")
	private ProdutoCotacao produto;

	@JsonProperty("quantity")
	private BigDecimal quantidade;

	/**
	 * Packing is kept only as text and is not part of the interface, so code that uses only
	 * ItemCotacaoImportavel never sees it.
	 */
	@JsonProperty("packing")
	private String embalagem;

	@JsonProperty("packing_price")
	private BigDecimal precoEmbalagem;

	@JsonProperty("unit_price")
	private BigDecimal precoUnitario;

	/**
	 * Taken as sent; nothing here checks it against unit price times quantity.
	 */
	@JsonProperty("total_price")
	private BigDecimal precoTotal;

	/**
	 * Read straight from total_quantity; it is not derived here from quantity and packing.
	 */
	@JsonProperty("total_quantity")
	private BigDecimal quantidadeTotal;

	/**
	 * Returns the concrete ProdutoCotacao; the narrower return type still satisfies the
	 * interface's ProdutoCotacaoImportavel, so callers holding this class skip a cast.
	 */
	@Override
	public ProdutoCotacao getProduto() {
		return produto;
	}

	public void setProduto(ProdutoCotacao produto) {
		this.produto = produto;
	}

	@Override
	public BigDecimal getQuantidade() { return quantidade; }
	public void setQuantidade(BigDecimal quantidade) { this.quantidade = quantidade; }

	public String getEmbalagem() { return embalagem; }
	public void setEmbalagem(String embalagem) { this.embalagem = embalagem; }

	@Override
	public BigDecimal getPrecoEmbalagem() { return precoEmbalagem; }
	public void setPrecoEmbalagem(BigDecimal precoEmbalagem) { this.precoEmbalagem = precoEmbalagem; }

	@Override
	public BigDecimal getPrecoUnitario() { return precoUnitario; }
	public void setPrecoUnitario(BigDecimal precoUnitario) { this.precoUnitario = precoUnitario; }

	@Override
	public BigDecimal getPrecoTotal() { return precoTotal; }
	public void setPrecoTotal(BigDecimal precoTotal) { this.precoTotal = precoTotal; }

	@Override
	public BigDecimal getQuantidadeTotal() { return quantidadeTotal; }
	public void setQuantidadeTotal(BigDecimal quantidadeTotal) { this.quantidadeTotal = quantidadeTotal; }
}
