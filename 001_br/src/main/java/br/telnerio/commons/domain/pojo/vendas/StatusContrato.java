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

	public static StatusContrato getById(Integer id) {
		for (StatusContrato valor : values()) {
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
