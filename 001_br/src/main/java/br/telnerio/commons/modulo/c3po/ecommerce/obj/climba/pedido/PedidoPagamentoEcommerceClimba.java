/*
 * Maps one payment record of an order to and from JSON with Jackson. Every value except the id is
 * kept as a String, including dates, links and codes, so no parsing or validation happens in this
 * class and values round-trip exactly as received.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoPagamentoEcommerceClimba {
	
	/**
	 * A boxed Integer, so a missing id is null rather than 0.
	 */
	@JsonProperty(value = "id")
	private Integer id;
	
	@JsonProperty(value = "description")
	private String descricao;

	@JsonProperty(value = "transactionId")
	private String codigoTransacao;
	
	@JsonProperty(value = "brand")
	private String marcaCartao;
	
	/**
	 * The date stays as the raw text from the JSON, and any parsing into a date type is left to
	 * callers.
	 */
	@JsonProperty(value = "paymentDate")
	private String dataPagamento;
	
	@JsonProperty(value = "paymentType")
	private String tipoMetodoPagamento;
	
	/**
	 * A String so that any leading zeros in the value survive the round trip.
	 */
	@JsonProperty(value = "nsu")
	private String numeroSequenciaUnico;
	
	/**
	 * The name codigoAturizacao is used as it stands; the JSON key is "authorizationCode".
	 */
	@JsonProperty(value = "authorizationCode")
	private String codigoAturizacao;
	
	@JsonProperty(value = "paymentLink")
	private String linkPagamento;
	
	/**
	 * Held as plain text like dataPagamento, so comparing due dates needs parsing elsewhere.
	 */
	@JsonProperty(value = "paymentDueDate")
	private String dataVencimentoPagamento;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoTransacao() {
		return codigoTransacao;
	}

	public void setCodigoTransacao(String codigoTransacao) {
		this.codigoTransacao = codigoTransacao;
	}

	public String getMarcaCartao() {
		return marcaCartao;
	}

	public void setMarcaCartao(String marcaCartao) {
		this.marcaCartao = marcaCartao;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getTipoMetodoPagamento() {
		return tipoMetodoPagamento;
	}

	public void setTipoMetodoPagamento(String tipoMetodoPagamento) {
		this.tipoMetodoPagamento = tipoMetodoPagamento;
	}

	public String getNumeroSequenciaUnico() {
		return numeroSequenciaUnico;
	}

	public void setNumeroSequenciaUnico(String numeroSequenciaUnico) {
		this.numeroSequenciaUnico = numeroSequenciaUnico;
	}

	public String getCodigoAturizacao() {
		return codigoAturizacao;
	}

	public void setCodigoAturizacao(String codigoAturizacao) {
		this.codigoAturizacao = codigoAturizacao;
	}

	public String getLinkPagamento() {
		return linkPagamento;
	}

	public void setLinkPagamento(String linkPagamento) {
		this.linkPagamento = linkPagamento;
	}

	public String getDataVencimentoPagamento() {
		return dataVencimentoPagamento;
	}

	public void setDataVencimentoPagamento(String dataVencimentoPagamento) {
		this.dataVencimentoPagamento = dataVencimentoPagamento;
	}
	
	

}
