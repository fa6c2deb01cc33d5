/*
 * Describes an order's shipping, bound to JSON keys by @JsonProperty. Dates and carrier details
 * are kept as strings, the price as a BigDecimal, and there is a receiver name and a nested
 * delivery address. It also has three static helpers that only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoEntregaCommerceHub2bEcommerce {
	@JsonProperty("shippingDate")
	private String dataEnvio;

	@JsonProperty("estimatedDeliveryDate")
	private String dataEstimadaEntrega;

	@JsonProperty("responsible")
	private String responsavel;

	@JsonProperty("provider")
	private String fornecedor;

	@JsonProperty("service")
	private String servico;

	/**
	 * BigDecimal keeps the price exactly as given, with no binary floating-point rounding.
	 */
	@JsonProperty("price")
	private BigDecimal preco;

	@JsonProperty("receiverName")
	private String recebedor;

	/**
	 * This is the same address type as the payment's billing address, so a change to
	 * PedidoEnderecoCommerceHub2bEcommerce affects both.
	 */
	@JsonProperty("address")
	private PedidoEnderecoCommerceHub2bEcommerce enderecoEnvio;

	public String getDataEnvio() {
		return dataEnvio;
	}

	public void setDataEnvio(String dataEnvio) {
		this.dataEnvio = dataEnvio;
	}

	public String getDataEstimadaEntrega() {
		return dataEstimadaEntrega;
	}

	public void setDataEstimadaEntrega(String dataEstimadaEntrega) {
		this.dataEstimadaEntrega = dataEstimadaEntrega;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String servico) {
		this.servico = servico;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getRecebedor() {
		return recebedor;
	}

	public void setRecebedor(String recebedor) {
		this.recebedor = recebedor;
	}

	public PedidoEnderecoCommerceHub2bEcommerce getEnderecoEnvio() {
		return enderecoEnvio;
	}

	public void setEnderecoEnvio(PedidoEnderecoCommerceHub2bEcommerce enderecoEnvio) {
		this.enderecoEnvio = enderecoEnvio;
	}


	/**
	 * Returns the argument cast to String, so null gives null and any non-String object throws
	 * ClassCastException. decodificar and ofuscado below behave the same way.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String ofuscado(Object texto) {
		return (String) texto;
	}
}
