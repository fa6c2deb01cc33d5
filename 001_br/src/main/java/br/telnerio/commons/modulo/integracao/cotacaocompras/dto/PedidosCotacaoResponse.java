/*
 * Binds one page of the order listing: the orders under data and the paging block under meta.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidosCotacaoResponse extends UniRestResponse {

	/**
	 * Null when the key is missing; an empty JSON array gives an empty list.
	 */
	@JsonProperty("data")
	private List<PedidoCotacao> data;

	@JsonProperty("meta")
	private PaginacaoCotacao meta;

	/**
	 * A listing carries no user message, so this always returns null.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}

	public List<PedidoCotacao> getData() { return data; }
	public void setData(List<PedidoCotacao> data) { this.data = data; }

	public PaginacaoCotacao getMeta() { return meta; }
	public void setMeta(PaginacaoCotacao meta) { this.meta = meta; }
}
