/*
 * Builds the new-order body for Shipay: wallet, order reference, total, buyer and item list, each
 * renamed in JSON by @JsonProperty.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.request;

import br.telnerio.commons.core.carteiradigital.shipay.model.CompradorShipay;
import br.telnerio.commons.core.carteiradigital.shipay.model.ItemPedidoShipay;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * New order sent to Shipay.
 */
public class PedidoShipayRequest {

	@JsonProperty("wallet")
	private String carteira;
	@JsonProperty("order_ref")
	private String referencia;
	/**
	 * A double set by the caller; nothing here sums itens, so keeping it consistent with quantity
	 * times unit price is up to the caller, e.g. 2 × 5.00 + 1 × 3.50 = 13.50.
	 */
	@JsonProperty("total")
	private double total;
	@JsonProperty("buyer")
	private CompradorShipay comprador;
	@JsonProperty("items")
	private List<ItemPedidoShipay> itens;

	public String getCarteira() {
		return carteira;
	}

	public void setCarteira(String carteira) {
		this.carteira = carteira;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public CompradorShipay getComprador() {
		return comprador;
	}

	public void setComprador(CompradorShipay comprador) {
		this.comprador = comprador;
	}

	public List<ItemPedidoShipay> getItens() {
		return itens;
	}

	/**
	 * Keeps the list reference as given, so later changes to that list show up in this request.
	 */
	public void setItens(List<ItemPedidoShipay> itens) {
		this.itens = itens;
	}
}
