package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situation of a GNRE guide in its transmission.
 */
public enum StatusGnre implements AbstractEnum<Integer> {

	NORMAL(1, "Normal"),
	LOTE_PROCESSADO(2, "Lote processado"),
	PROCESSADA_SUCESSO(3, "Processada sucesso"),
	ERRO_TRANSMISSAO_LOTE(4, "Erro transmissao lote"),
	ERRO_CONSULTAR_RECIBO(5, "Erro consultar recibo"),
	ERRO_COMUNICAO(6, "Erro comunicao"),
	CANCELADO(7, "Cancelado");

	private final Integer id;
	private final String descricao;

	private StatusGnre(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * The guide can be sent: not sent yet or its sending failed.
	 */
	public boolean isPermiteTransmitir() {
		return this == NORMAL || this == ERRO_TRANSMISSAO_LOTE || this == ERRO_COMUNICAO;
	}

	/**
	 * The guide can be printed once the batch processed it successfully.
	 */
	public boolean isPermiteImprimir() {
		return this == PROCESSADA_SUCESSO;
	}
}
