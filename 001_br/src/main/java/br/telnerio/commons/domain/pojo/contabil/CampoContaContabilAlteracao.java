/*
 * Each constant carries the id exposed through AbstractEnum, a display text and a property name.
 * ContaContabilAlteracao holds one of these constants in its campo field.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Fields of the ledger account whose changes are recorded, with the account property each one reads.
 */
public enum CampoContaContabilAlteracao implements AbstractEnum<Integer> {

	/**
	 * Ids run from 0 to 8 in declaration order, equal to each constant's ordinal. getId returns
	 * this fixed number, so a constant inserted mid-list would shift the ordinals but not these
	 * ids.
	 */
	DESCRICAO(0, "Descrição", "descricao"),
	CODIGO_REDUZIDO(1, "Código reduzido", "codigoReduzido"),
	CODIGO_CONTA_REFERENCIAL(2, "Código da conta referencial", "codigoContaReferencial"),
	TIPO_CONTA_CONTABIL(3, "Tipo da conta", "tipoContaContabil"),
	NATUREZA(4, "Natureza", "natureza"),
	INATIVA(5, "Inativa", "inativa"),
	CONTA_AGLUTINADORA(6, "Conta aglutinadora", "contaAglutinadora"),
	GRUPO_TEM_CENTRO_CUSTO(7, "Grupo tem centro de custo", "grupoTemCentroCusto"),
	GRUPO_ENCERRA_EXERCICIO(8, "Grupo encerra exercício", "grupoEncerraExercicio");

	private final Integer id;
	private final String descricao;
	private final String campo;

	CampoContaContabilAlteracao(Integer id, String descricao, String campo) {
		this.id = id;
		this.descricao = descricao;
		this.campo = campo;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/** Property of ContaContabil the field reads. */
	public String getCampo() {
		return campo;
	}
}
