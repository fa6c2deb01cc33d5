/*
 * Holds one order item: a title plus a double quantity and unit price, mapped to item_title,
 * quantity and unit_price.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Item of a Shipay order.
 */
public class ItemPedidoShipay {

	@JsonProperty("item_title")
	private String descricao;
	/**
	 * Primitive doubles start at 0, so an unset quantity or price is 0 rather than absent.
	 */
	@JsonProperty("quantity")
	private double quantidade;
	@JsonProperty("unit_price")
	private double preco;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(double quantidade) {
		this.quantidade = quantidade;
	}

	public double getPreco() {
		return preco;
	}

	public void setPreco(double preco) {
		this.preco = preco;
	}
}
