/*
 * Maps a financial-entry value to an id, a display text and a column name. Only VALOR_DESCONTO
 * exists, and it is tied to the column desconto.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ColunaValorFinanceiroLancamento implements AbstractEnum<Integer> {

	VALOR_DESCONTO(1, "Valor Desconto", "desconto");

	private final Integer id;
	private final String descricao;
	/** Column of the financial entry table that holds the value. */
	private final String nomeColuna;

	ColunaValorFinanceiroLancamento(Integer id, String descricao, String nomeColuna) {
		this.id = id;
		this.descricao = descricao;
		this.nomeColuna = nomeColuna;
	}

	public String getNomeColuna() {
		return nomeColuna;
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
	 * Scans values(): getById(1) returns VALOR_DESCONTO, and any other id, including null, returns
	 * null.
	 */
	public static ColunaValorFinanceiroLancamento getById(Integer id) {
		for (ColunaValorFinanceiroLancamento valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Prints the display text, Valor Desconto, rather than the constant name or the column name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
