package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Whether a matrix print model uses the compressed font, with the columns a line then holds.
 */
public enum Comprimido implements AbstractEnum<Integer> {

	NAO(0, "Não", 80),
	SIM(1, "Sim", 137);

	private final Integer id;
	private final String descricao;
	private final int colunas;

	private Comprimido(Integer id, String descricao, int colunas) {
		this.id = id;
		this.descricao = descricao;
		this.colunas = colunas;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public int getColunas() {
		return colunas;
	}
}
