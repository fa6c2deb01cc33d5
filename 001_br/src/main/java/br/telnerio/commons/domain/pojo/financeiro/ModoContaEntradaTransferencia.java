/*
 * Enumerates the two ways of choosing which accounts may receive a transfer, each with a fixed
 * Integer id and a display text. getById turns a stored id back into a constant, and
 * porVinculoIgnorado turns a boolean flag into one.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoContaEntradaTransferencia implements AbstractEnum<Integer> {

	QUALQUER_CONTA_FILIAL(1, "Qualquer Conta Filial"),
	CONTAS_USUARIO_E_CAIXA_PADRAO(2, "Contas Usuario E Caixa Padrao");

	private final Integer id;
	private final String descricao;

	ModoContaEntradaTransferencia(Integer id, String descricao) {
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
	 * Scans the two constants in declaration order, so getById(2) gives
	 * CONTAS_USUARIO_E_CAIXA_PADRAO. An unknown or null id matches nothing and yields null, so
	 * callers must handle a missing mode.
	 */
	public static ModoContaEntradaTransferencia getById(Integer id) {
		for (ModoContaEntradaTransferencia valor : values()) {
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

	/**
	 * Ignoring the user's account links means any account of the filial; otherwise the user's accounts and the
	 * default cash account.
	 */
	public static ModoContaEntradaTransferencia porVinculoIgnorado(boolean ignorarVinculo) {
		return ignorarVinculo ? QUALQUER_CONTA_FILIAL : CONTAS_USUARIO_E_CAIXA_PADRAO;
	}
}
