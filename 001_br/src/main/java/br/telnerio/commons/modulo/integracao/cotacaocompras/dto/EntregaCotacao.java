/*
 * Holds the delivery block of a quote order as Jackson binds it from JSON, mapping the service's
 * English keys onto these fields; PedidoCotacao reaches it through getEntrega.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class EntregaCotacao {

	@JsonProperty("id")
	private Long idEntrega;

	/**
	 * BigDecimal keeps the amount exact; a missing JSON key leaves it null, not zero.
	 */
	@JsonProperty("minimum_billing")
	private BigDecimal faturamentoMinimo;

	@JsonProperty("form")
	private String forma;

	@JsonProperty("obs")
	private String observacao;

	/**
	 * Kept as the raw JSON string; nothing here parses it, so any date format check falls to the
	 * caller.
	 */
	@JsonProperty("date")
	private String data;

	/**
	 * Only a bare id here, while PedidoCotacao keeps both this id and the full term object.
	 */
	@JsonProperty("payment_term_id")
	private Long idCondicaoPagamento;

	public Long getIdEntrega() { return idEntrega; }
	public void setIdEntrega(Long idEntrega) { this.idEntrega = idEntrega; }

	public BigDecimal getFaturamentoMinimo() { return faturamentoMinimo; }
	public void setFaturamentoMinimo(BigDecimal faturamentoMinimo) { this.faturamentoMinimo = faturamentoMinimo; }

	public String getForma() { return forma; }
	public void setForma(String forma) { this.forma = forma; }

	public String getObservacao() { return observacao; }
	public void setObservacao(String observacao) { this.observacao = observacao; }

	public String getData() { return data; }
	public void setData(String data) { this.data = data; }

	public Long getIdCondicaoPagamento() { return idCondicaoPagamento; }
	public void setIdCondicaoPagamento(Long idCondicaoPagamento) { this.idCondicaoPagamento = idCondicaoPagamento; }
}
