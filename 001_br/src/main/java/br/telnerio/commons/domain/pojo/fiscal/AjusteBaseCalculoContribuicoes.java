/*
 * Five base-adjustment codes, each holding a zero-padded two-character id from "01" to "05" and a
 * description.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Code of an adjustment to the base of PIS/Cofins (field COD_AJ_BC of registers M215, M615 and 1050).
 */
public enum AjusteBaseCalculoContribuicoes implements AbstractEnum<String> {

	/**
	 * Ids are strings, so lookups must use "01", not "1"; there is no getById here, and toString
	 * is not overridden, so printing a constant gives its name, e.g. VENDAS_CANCELADAS.
	 */
	VENDAS_CANCELADAS("01", "Vendas canceladas"),
	DEVOLUCOES_VENDAS("02", "Devolucoes de vendas tributadas no periodo"),
	ICMS_OPERACOES_PROPRIAS("03", "ICMS a recolher sobre operacoes proprias"),
	OUTROS_DECISAO_JUDICIAL("04", "Outros valores a excluir, vinculados a decisao judicial"),
	OUTROS_SEM_DECISAO_JUDICIAL("05", "Outros valores a excluir, nao vinculados a decisao judicial");

	private final String id;
	private final String descricao;

	AjusteBaseCalculoContribuicoes(String id, String descricao) {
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
