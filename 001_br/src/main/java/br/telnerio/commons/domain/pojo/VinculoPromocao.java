package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VinculoPromocao implements AbstractEnum<Integer> {

	PRODUTO(1, "Produto"),
	EMBALAGEM(2, "Embalagem"),
	GRUPO(3, "Grupo"),
	FAMILIA(4, "Familia"),
	FORNECEDOR(5, "Fornecedor"),
	COMBINACAO(6, "Combinacao");

	private final Integer id;
	private final String descricao;

	VinculoPromocao(Integer id, String descricao) {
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

	public static VinculoPromocao getById(Integer id) {
		for (VinculoPromocao valor : values()) {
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
