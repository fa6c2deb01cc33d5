/*
 * Binds one Mercado Livre order line through Jackson: the listing, quantity, unit price and sale
 * fee. It also holds two fields and a Produto reference that have no platform key. Three static
 * helpers each cast an Object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.domain.pojo.Produto;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;

public class OrderItem {

	@JsonProperty("item")
	private ItemPedidoMercadoLivre item;
	@JsonProperty("quantity")
	private BigDecimal quantity;
	@JsonProperty("unit_price")
	private BigDecimal unitPrice;
	@JsonProperty("sale_fee")
	private BigDecimal saleFee;
	private String idItemEcommerce;
	/**
	 * Held as text, unlike the BigDecimal saleFee.
	 */
	private String valorTarifaVendaEcommerce;
	/**
	 * Never bound from or written to JSON, so it stays null until setProduto is called.
	 */
	@JsonIgnore
	private Produto produto;

	public ItemPedidoMercadoLivre getItem() {
		return item;
	}

	public void setItem(ItemPedidoMercadoLivre item) {
		this.item = item;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getSaleFee() {
		return saleFee;
	}

	public void setSaleFee(BigDecimal saleFee) {
		this.saleFee = saleFee;
	}

	public String getIdItemEcommerce() {
		return idItemEcommerce;
	}

	public void setIdItemEcommerce(String idItemEcommerce) {
		this.idItemEcommerce = idItemEcommerce;
	}

	public String getValorTarifaVendaEcommerce() {
		return valorTarifaVendaEcommerce;
	}

	public void setValorTarifaVendaEcommerce(String valorTarifaVendaEcommerce) {
		this.valorTarifaVendaEcommerce = valorTarifaVendaEcommerce;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * Returns the argument cast to String. A null argument comes back as null, and any other
	 * non-String type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same plain cast as IiIIiiiiiiIiiI.
	 */
	public static String decode(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same plain cast as IiIIiiiiiiIiiI.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
