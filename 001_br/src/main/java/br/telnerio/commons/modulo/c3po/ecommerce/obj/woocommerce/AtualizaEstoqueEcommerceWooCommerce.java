/*
 * Builds the stock-and-price payload for WooCommerce. The constructor derives the in_stock flag
 * and stock_quantity from the stock figure and whether stock is tracked, and copies the price into
 * both price fields. It adds a sale price only when one is given, and Jackson writes each field
 * under its JSON name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class AtualizaEstoqueEcommerceWooCommerce {

	@JsonProperty("in_stock")
	private boolean possuiEstoque;

	@JsonProperty("stock_quantity")
	private BigDecimal quantidade;
	
	@JsonProperty("price")
	private BigDecimal price;
	
	@JsonProperty("regular_price")
	private BigDecimal regularPrice;

	@JsonProperty("sale_price")
	private BigDecimal salePrice;
	
	public AtualizaEstoqueEcommerceWooCommerce(final BigDecimal estoque, final BigDecimal preco, final BigDecimal precoPromocional, final boolean temEstoque) {
		if(temEstoque) {
			// A positive figure is sent as is with in_stock true, while zero or a negative figure
			// sends 0 and false, e.g. -2 becomes 0; a null estoque throws here when temEstoque is
			// true.
			if(estoque.compareTo(BigDecimal.ZERO) > 0) {
				this.quantidade = estoque;
				this.possuiEstoque = (4 ^ 5) != 0;
			}else {
				this.quantidade = BigDecimal.ZERO;
				this.possuiEstoque = (3 ^ 3) != 0;
			}
		}else {
			// without stock control the product is always marked as available
			this.quantidade = BigDecimal.ZERO;
			this.possuiEstoque = -(-1) != 0;
		}
		this.price = preco;
		this.regularPrice = preco;
		// sale_price stays null whenever Util.bigDecimalNullOrZero returns true for the
		// promotional price.
		if(!Util.bigDecimalNullOrZero(precoPromocional)) {
			this.salePrice = precoPromocional;
		}
	}
	
	public BigDecimal getQuantidade() {
		// Rounds to zero decimal places toward zero, e.g. 4.9 becomes 4, and throws if quantidade
		// was set to null; Jackson ties this getter to the annotated field, so stock_quantity
		// carries the rounded value.
		return quantidade.setScale(3 >> 2, 2 ^ 3);
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public boolean isPossuiEstoque() {
		return possuiEstoque;
	}

	public void setPossuiEstoque(boolean possuiEstoque) {
		this.possuiEstoque = possuiEstoque;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public void setRegularPrice(BigDecimal regularPrice) {
		this.regularPrice = regularPrice;
	}

	public BigDecimal getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(BigDecimal salePrice) {
		this.salePrice = salePrice;
	}

}
