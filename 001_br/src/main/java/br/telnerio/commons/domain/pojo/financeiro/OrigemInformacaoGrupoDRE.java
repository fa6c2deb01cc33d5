/*
 * Enumerates six sources a DRE group can draw its figures from, each tied to an Integer id from 1
 * to 6 and to a text that toString shows.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemInformacaoGrupoDRE implements AbstractEnum<Integer> {

	ACRESCIMOS_ABATIMENTOS_FINANCEIRO(1, "Acrescimos Abatimentos Financeiro"),
	CUSTO_SEM_PLANO_CONTAS(2, "Custo Sem Plano Contas"),
	PLANO_CONTAS(3, "Plano Contas"),
	VENDAS_PRODUTOS_SERVICOS(4, "Vendas Produtos Servicos"),
	ESTOQUE(5, "Estoque"),
	DEDUCOES(6, "Deducoes");

	private final Integer id;
	private final String descricao;

	OrigemInformacaoGrupoDRE(Integer id, String descricao) {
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
	 * Returns the first constant whose id equals the argument, so getById(3) gives PLANO_CONTAS,
	 * while getById(7) or getById(null) gives null.
	 */
	public static OrigemInformacaoGrupoDRE getById(Integer id) {
		for (OrigemInformacaoGrupoDRE valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
