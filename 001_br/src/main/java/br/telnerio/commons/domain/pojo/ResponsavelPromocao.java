package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResponsavelPromocao implements AbstractEnum<Integer> {

	EMPRESA(1, "Empresa"),
	SCANNTECH(2, "Scanntech"),
	CRESCE_VENDAS(3, "Cresce Vendas");

	private final Integer id;
	private final String descricao;

	ResponsavelPromocao(Integer id, String descricao) {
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

	public static ResponsavelPromocao getById(Integer id) {
		for (ResponsavelPromocao valor : values()) {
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
