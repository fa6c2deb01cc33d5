/*
 * Ties each outcome code of a guide in a GNRE batch result to the StatusGnre that the guide then
 * takes, which getStatusGnre returns.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situacao de uma guia no resultado do processamento de um lote GNRE, com o status que a guia assume.
 */
public enum SituacaoGuia implements AbstractEnum<Integer> {

	PROCESSADA_SUCESSO(0, "Processada com sucesso", StatusGnre.PROCESSADA_SUCESSO),
	/**
	 * Invalidation by the portal and invalidation by the state both lead to ERRO_TRANSMISSAO_LOTE,
	 * and StatusGnre.isPermiteTransmitir allows a guide with that status to be sent again.
	 */
	INVALIDADA_PORTAL(1, "Invalidada pelo portal", StatusGnre.ERRO_TRANSMISSAO_LOTE),
	INVALIDADA_UF(2, "Invalidada pela UF", StatusGnre.ERRO_TRANSMISSAO_LOTE),
	/**
	 * Maps to ERRO_COMUNICAO, which also allows a new transmission.
	 */
	ERRO_COMUNICACAO(3, "Erro de comunicacao", StatusGnre.ERRO_COMUNICAO);

	private final Integer id;
	private final String descricao;
	private final StatusGnre statusGnre;

	private SituacaoGuia(Integer id, String descricao, StatusGnre statusGnre) {
		this.id = id;
		this.descricao = descricao;
		this.statusGnre = statusGnre;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public StatusGnre getStatusGnre() {
		return statusGnre;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
