/*
 * Binds one payment record of an order: its own id, the order_id it belongs to, the
 * payment_method_id, a method label, the amount, a date and a note. The accessors only copy values
 * in and out, and order_id is kept as sent, independent of the enclosing order's id.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PagamentoPedidoCompletoEcommerceTrayCommerce {
	
	@JsonProperty("id")
	private Long idPagementoEcommerce;
	
	@JsonProperty("order_id")
	private Long idPedidoEcommerce;
	
	@JsonProperty("payment_method_id")
	private Long idFormaPagamentoEcommerce;
	
	@JsonProperty("method")
	private String metodoPagamento;
	
	/**
	 * The amount is a BigDecimal, so it keeps the exact decimal digits sent in the JSON.
	 */
	@JsonProperty("value")
	private BigDecimal valorPagamentoEcommerce;
	
	/**
	 * The date stays the raw JSON string; nothing here parses it, so whatever format the source
	 * sends is stored unchanged.
	 */
	@JsonProperty("date")
	private String dataPagamentoEcommerce;
	
	/**
	 * The note is optional text and is null when the note key is absent.
	 */
	@JsonProperty("note")
	private String observacaoPagamentoEcommerce;

	public Long getIdPagementoEcommerce() {
		return idPagementoEcommerce;
	}

	public void setIdPagementoEcommerce(Long idPagementoEcommerce) {
		this.idPagementoEcommerce = idPagementoEcommerce;
	}

	public Long getIdPedidoEcommerce() {
		return idPedidoEcommerce;
	}

	public void setIdPedidoEcommerce(Long idPedidoEcommerce) {
		this.idPedidoEcommerce = idPedidoEcommerce;
	}

	public Long getIdFormaPagamentoEcommerce() {
		return idFormaPagamentoEcommerce;
	}

	public void setIdFormaPagamentoEcommerce(Long idFormaPagamentoEcommerce) {
		this.idFormaPagamentoEcommerce = idFormaPagamentoEcommerce;
	}

	public String getMetodoPagamento() {
		return metodoPagamento;
	}

	public void setMetodoPagamento(String metodoPagamento) {
		this.metodoPagamento = metodoPagamento;
	}

	public BigDecimal getValorPagamentoEcommerce() {
		return valorPagamentoEcommerce;
	}

	public void setValorPagamentoEcommerce(BigDecimal valorPagamentoEcommerce) {
		this.valorPagamentoEcommerce = valorPagamentoEcommerce;
	}

	public String getDataPagamentoEcommerce() {
		return dataPagamentoEcommerce;
	}

	public void setDataPagamentoEcommerce(String dataPagamentoEcommerce) {
		this.dataPagamentoEcommerce = dataPagamentoEcommerce;
	}

	public String getObservacaoPagamentoEcommerce() {
		return observacaoPagamentoEcommerce;
	}

	public void setObservacaoPagamentoEcommerce(String observacaoPagamentoEcommerce) {
		this.observacaoPagamentoEcommerce = observacaoPagamentoEcommerce;
	}	
	

}
