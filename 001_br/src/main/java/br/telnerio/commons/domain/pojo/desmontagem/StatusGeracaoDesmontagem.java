package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusGeracaoDesmontagem implements AbstractEnum<Integer> {

	OK(1, "Ok"),
	SEM_CUSTO(2, "Sem Custo"),
	SEM_SALDO_BLOQUEAR(3, "Sem Saldo Bloquear"),
	SEM_SALDO(4, "Sem Saldo"),
	LOTES_INVALIDOS(5, "Lotes Invalidos");

	private final Integer id;
	private final String descricao;

	StatusGeracaoDesmontagem(Integer id, String descricao) {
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
	 * Background of the disassembly in the list: green when it can be generated, yellow when it has
	 * no cost or balance to warn about, red when it is blocked.
	 */
	public java.awt.Color getCor() {
		switch (this) {
			case OK:
				return UnicoPaletaCor.GREEN.getCor();
			case SEM_CUSTO:
			case SEM_SALDO:
				return UnicoPaletaCor.YELLOW.getCor();
			default:
				return UnicoPaletaCor.RED.getCor();
		}
	}

	public static StatusGeracaoDesmontagem getById(Integer id) {
		for (StatusGeracaoDesmontagem valor : values()) {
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
