/*
 * Maps each kind of deduction document to its layout code and a Portuguese label, read back
 * through getId and getDescricao.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of deduction/reduction document of the service value (tpDedRed). The id is the code of the national layout.
 */
public enum TipoReducaoDeducao implements AbstractEnum<String> {

	ALIMENTACAO_BEBIDAS("1", "Alimentação e bebidas/frigobar"),
	MATERIAIS("2", "Materiais"),
	PRODUCAO_EXTERNA("3", "Produção externa"),
	REEMBOLSO_DESPESAS("4", "Reembolso de despesas"),
	REPASSE_CONSORCIADO("5", "Repasse consorciado"),
	REPASSE_PLANO_SAUDE("6", "Repasse plano de saúde"),
	SERVICOS("7", "Serviços"),
	SUBEMPREITADA_MAO_OBRA("8", "Subempreitada de mão de obra"),
	/**
	 * The code jumps from "8" to "99", so OUTRAS has ordinal 8 but code "99"; codes are strings
	 * and cannot be derived from position.
	 */
	OUTRAS("99", "Outras deduções");

	private final String id;
	private final String descricao;

	private TipoReducaoDeducao(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
