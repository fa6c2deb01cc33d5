/*
 * Carries an order's payment data, bound to JSON keys by @JsonProperty. The method and dates are
 * raw strings, the totals are BigDecimal, and there is an installment count and a billing address.
 * Getters and setters pass values through unchanged, and no total is checked against another here.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoPagamentoCommerceHub2bEcommerce {

	@JsonProperty("method")
	private String metodo;
	@JsonProperty("paymentDate")
	private String dataPagamento;
	@JsonProperty("purchaseDate")
	private String dataCompra;
	@JsonProperty("approvedDate")
	private String dataAprovacao;
	/**
	 * The three totals are read separately. Nothing here derives totalComFrete from totalPagamento
	 * plus shipping or subtracts totalDesconto, so they can disagree if the payload does.
	 */
	@JsonProperty("totalAmount")
	private BigDecimal totalPagamento;
	@JsonProperty("totalAmountPlusShipping")
	private BigDecimal totalComFrete;
	@JsonProperty("totalDiscount")
	private BigDecimal totalDesconto;
	/**
	 * Integer rather than int lets a missing installments key stay null instead of becoming zero,
	 * so callers that unbox it must handle null.
	 */
	@JsonProperty("installments")
	private Integer quantidadeParcelas;
	/**
	 * The JSON key is "address", the same key the shipping object uses for its delivery address.
	 */
	@JsonProperty("address")
	private PedidoEnderecoCommerceHub2bEcommerce enderecoCobranca;

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getDataCompra() {
		return dataCompra;
	}

	public void setDataCompra(String dataCompra) {
		this.dataCompra = dataCompra;
	}

	public String getDataAprovacao() {
		return dataAprovacao;
	}

	public void setDataAprovacao(String dataAprovacao) {
		this.dataAprovacao = dataAprovacao;
	}

	public BigDecimal getTotalPagamento() {
		return totalPagamento;
	}

	public void setTotalPagamento(BigDecimal totalPagamento) {
		this.totalPagamento = totalPagamento;
	}

	public BigDecimal getTotalComFrete() {
		return totalComFrete;
	}

	public void setTotalComFrete(BigDecimal totalComFrete) {
		this.totalComFrete = totalComFrete;
	}

	public BigDecimal getTotalDesconto() {
		return totalDesconto;
	}

	public void setTotalDesconto(BigDecimal totalDesconto) {
		this.totalDesconto = totalDesconto;
	}

	public Integer getQuantidadeParcelas() {
		return quantidadeParcelas;
	}

	public void setQuantidadeParcelas(Integer quantidadeParcelas) {
		this.quantidadeParcelas = quantidadeParcelas;
	}

	public PedidoEnderecoCommerceHub2bEcommerce getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(PedidoEnderecoCommerceHub2bEcommerce enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

}
