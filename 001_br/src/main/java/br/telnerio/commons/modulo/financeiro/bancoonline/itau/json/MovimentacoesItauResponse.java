/*
 * Response wrapper whose "data" array becomes a list of MovimentacaoItau; it extends
 * UniRestResponse.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MovimentacoesItauResponse extends UniRestResponse {

	@JsonProperty("data")
	public List<MovimentacaoItau> movimentacoes;
	
	public List<MovimentacaoItau> getMovimentacoes() {
		return movimentacoes;
	}

	public void setMovimentacoes(List<MovimentacaoItau> movimentacoes) {
		this.movimentacoes = movimentacoes;
	}

	/**
	 * Returns null, so this response supplies no user message to the base class.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
