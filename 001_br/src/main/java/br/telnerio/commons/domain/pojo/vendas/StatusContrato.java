/*
 * Contract states with fixed integer codes 1 to 6, display text, and predicates telling which
 * state changes each state allows. MIGRADO and DEGUSTACAO_ENCERRADA pass none of the five checks.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusContrato implements AbstractEnum<Integer> {

	ABERTO(1, "Aberto"),
	DEGUSTACAO(2, "Degustacao"),
	BLOQUEADO(3, "Bloqueado"),
	ENCERRADO(4, "Encerrado"),
	MIGRADO(5, "Migrado"),
	DEGUSTACAO_ENCERRADA(6, "Degustacao Encerrada");

	private final Integer id;
	private final String descricao;

	StatusContrato(Integer id, String descricao) {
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

	public boolean isPodeBloquear() {
		return this == ABERTO;
	}

	public boolean isPodeDesbloquear() {
		return this == BLOQUEADO;
	}

	public boolean isPodeEncerrar() {
		return this == ABERTO;
	}

	/** Open and trial contracts can have their validity extended. */
	public boolean isPodeProrrogar() {
		return this == ABERTO || this == DEGUSTACAO;
	}

	public boolean isPodeReativar() {
		return this == ENCERRADO;
	}

	/**
	 * Linear scan over values(). An unknown code or null returns null, since Integer.equals(null)
	 * is false.
	 */
	public static StatusContrato getById(Integer id) {
		for (StatusContrato valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the description, so valueOf(toString()) fails; use name() or getById for round
	 * trips.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
