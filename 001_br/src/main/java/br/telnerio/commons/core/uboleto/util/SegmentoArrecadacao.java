/*
 * Lists the segment digits of a collection barcode as constants, each holding an Integer id and a
 * display text that it exposes through the AbstractEnum getters.
 */
package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Segment of a collection (arrecadação) barcode, its second digit.
 */
public enum SegmentoArrecadacao implements AbstractEnum<Integer> {

	PREFEITURAS(1, "Prefeituras"),
	SANEAMENTO(2, "Saneamento"),
	ENERGIA_ELETRICA_GAS(3, "Energia elétrica e gás"),
	TELECOMUNICACOES(4, "Telecomunicações"),
	ORGAOS_GOVERNAMENTAIS(5, "Órgãos governamentais"),
	EMPRESAS_IDENTIFICADAS_CNPJ(6, "Carnês e empresas identificadas pelo CNPJ"),
	MULTAS_TRANSITO(7, "Multas de trânsito"),
	/**
	 * The ids are not contiguous: 0 and 8 have no constant, so a segment digit of 0 or 8 matches
	 * no constant here.
	 */
	USO_EXCLUSIVO_BANCO(9, "Uso exclusivo do banco");

	private final Integer id;
	private final String descricao;

	private SegmentoArrecadacao(Integer id, String descricao) {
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
}
