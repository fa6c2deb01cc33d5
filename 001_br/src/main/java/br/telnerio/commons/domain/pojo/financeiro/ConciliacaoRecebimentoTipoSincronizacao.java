/*
 * Defines two synchronization types for receipt reconciliation, each pairing a numeric id with a
 * display label. toString returns the label, and getById maps a stored id back to its constant.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConciliacaoRecebimentoTipoSincronizacao implements AbstractEnum<Integer> {

	BUSCAR_VENDAS_PAGAMENTOS(1, "Buscar Vendas Pagamentos"),
	ENVIAR_VENDAS(2, "Enviar Vendas");

	private final Integer id;
	private final String descricao;

	ConciliacaoRecebimentoTipoSincronizacao(Integer id, String descricao) {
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
	 * Scans values() in order and returns the first constant whose id equals the argument. It
	 * returns null for an unknown id or a null id, since Integer.equals(null) is false, so callers
	 * must check the result.
	 */
	public static ConciliacaoRecebimentoTipoSincronizacao getById(Integer id) {
		for (ConciliacaoRecebimentoTipoSincronizacao valor : values()) {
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
