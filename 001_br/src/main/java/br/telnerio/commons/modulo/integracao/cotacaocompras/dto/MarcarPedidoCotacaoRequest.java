/*
 * Body sent back to the quote service to mark an external order as integrated or failed, carrying
 * the order id, a status, a reference from this side and a note. It extends UniRestRequest, and
 * the JSON keys are set by the annotations on each field.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MarcarPedidoCotacaoRequest extends UniRestRequest {

	/**
	 * PedidoCotacao.isIntegrado compares a received marking status against this value, so both
	 * directions share one spelling.
	 */
	public static final String STATUS_INTEGRADO = "INTEGRATED";
	public static final String STATUS_FALHA = "FAILED";

	@JsonProperty("data_id")
	private Long idPedidoExterno;

	@JsonProperty("status")
	private String status;

	@JsonProperty("external_reference")
	private String referenciaExterna;

	@JsonProperty("obs")
	private String observacao;

	/**
	 * No-argument constructor for Jackson and for building the body through setters.
	 */
	public MarcarPedidoCotacaoRequest() {
	}

	/**
	 * Fills all four fields at once; status is meant to be STATUS_INTEGRADO or STATUS_FALHA,
	 * though any string is accepted and sent as given.
	 */
	public MarcarPedidoCotacaoRequest(Long idPedidoExterno, String status, String referenciaExterna, String observacao) {
		super();
		this.idPedidoExterno = idPedidoExterno;
		this.status = status;
		this.referenciaExterna = referenciaExterna;
		this.observacao = observacao;
	}

	public Long getIdPedidoExterno() { return idPedidoExterno; }
	public void setIdPedidoExterno(Long idPedidoExterno) { this.idPedidoExterno = idPedidoExterno; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	public String getReferenciaExterna() { return referenciaExterna; }
	public void setReferenciaExterna(String referenciaExterna) { this.referenciaExterna = referenciaExterna; }

	public String getObservacao() { return observacao; }
	public void setObservacao(String observacao) { this.observacao = observacao; }

}
