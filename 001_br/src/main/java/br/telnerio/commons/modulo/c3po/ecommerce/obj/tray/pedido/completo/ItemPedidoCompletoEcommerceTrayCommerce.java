/*
 * Binds one sold line of an order from JSON keys such as order_id, product_id and variant_id, and
 * adds a line total derived from price and quantity. Every field is a boxed type, so a key missing
 * from the JSON leaves null rather than zero.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ItemPedidoCompletoEcommerceTrayCommerce {

	/**
	 * The line's own id; order_id below links it to its order and is stored as given, with no
	 * check against the enclosing order.
	 */
	@JsonProperty("id")
	private Long id;

	@JsonProperty("order_id")
	private Long idPedidoEcommerce;

	@JsonProperty("product_id")
	private Long idProdutoEcommerce;

	@JsonProperty("ean")
	private String ean;

	@JsonProperty("reference")
	private String referencia;

	/**
	 * Quantity is a BigDecimal, so a fractional quantity keeps its exact decimal digits through
	 * the total.
	 */
	@JsonProperty("quantity")
	private BigDecimal quantidade;

	@JsonProperty("price")
	private BigDecimal preco;

	@JsonProperty("name")
	private String nome;

	@JsonProperty("variant_id")
	private Long idVariacaoEcommerce;

	@JsonProperty("id_campaign")
	private String codigoCampanha;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPedidoEcommerce() {
		return idPedidoEcommerce;
	}

	public void setIdPedidoEcommerce(Long idPedidoEcommerce) {
		this.idPedidoEcommerce = idPedidoEcommerce;
	}

	public Long getIdProdutoEcommerce() {
		return idProdutoEcommerce;
	}

	public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
		this.idProdutoEcommerce = idProdutoEcommerce;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Multiplies unit price by quantity with no rounding, so the result's scale is the sum of both
	 * scales: 10.50 × 2 gives 21.00, and 10.50 × 1.5 gives 15.750. Both price and quantity must be
	 * set first, since a null in either throws NullPointerException.
	 */
	public BigDecimal getTotalItem() {
		return this.preco.multiply(this.quantidade);
	}

	public Long getIdVariacaoEcommerce() {
		return idVariacaoEcommerce;
	}

	public void setIdVariacaoEcommerce(Long idVariacaoEcommerce) {
		this.idVariacaoEcommerce = idVariacaoEcommerce;
	}

	public String getCodigoCampanha() {
		return codigoCampanha;
	}

	public void setCodigoCampanha(String codigoCampanha) {
		this.codigoCampanha = codigoCampanha;
	}
	
	
	
	


	/**
	 * Casts its argument to String. A null argument returns null, and any non-String object throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
