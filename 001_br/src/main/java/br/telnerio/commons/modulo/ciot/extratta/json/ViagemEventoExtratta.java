/*
 * Trip event payload carrying event type, status, payment amount and scheduled payment date, with
 * the amount written through BigDecimalNumeroSerializer.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ViagemEventoExtratta extends UniRestRequest {

	@JsonProperty("IdViagemEvento")
	public Long idViagemEvento;
	/**
	 * habilitarPagamentoCartao is primitive, so it is always sent, false by default, while null
	 * ids, codes, amount and date are left out.
	 */
	@JsonProperty("HabilitarPagamentoCartao")
	public boolean habilitarPagamentoCartao;
	@JsonProperty("NumeroControle")
	public String numeroControle;
	@JsonProperty("TipoEvento")
	public Integer tipoEvento;
	@JsonProperty("ValorPagamento")
	@JsonSerialize(using = BigDecimalNumeroSerializer.class)
	public BigDecimal valorPagamento;
	@JsonProperty("Status")
	public Integer status;
	/**
	 * The scheduled date is a plain String, sent exactly as set with no date conversion.
	 */
	@JsonProperty("DataAgendamentoPagamento")
	public String dataAgendamentoPagamento;
}
