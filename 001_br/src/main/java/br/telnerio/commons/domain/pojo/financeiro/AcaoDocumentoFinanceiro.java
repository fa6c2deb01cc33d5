/*
 * Lists actions on a financial document, each with a fixed integer id and a display text, and maps
 * ids back to constants.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoDocumentoFinanceiro implements AbstractEnum<Integer> {

	BOLETO_A_PAGAR(1, "Boleto A Pagar"),
	BAIXA_RECEBER(2, "Baixa Receber"),
	BAIXA_PAGAR(3, "Baixa Pagar"),
	JA_BAIXADO(4, "Ja Baixado"),
	NAO_RECONHECIDO(5, "Nao Reconhecido"),
	LANCAMENTO_DESPESA(6, "Lancamento Despesa");

	private final Integer id;
	private final String descricao;

	AcaoDocumentoFinanceiro(Integer id, String descricao) {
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
	 * Scans values() in order. It returns null for any id outside 1 to 6 and for a null id, since
	 * equals(null) is false. For example, getById(3) gives BAIXA_PAGAR.
	 */
	public static AcaoDocumentoFinanceiro getById(Integer id) {
		for (AcaoDocumentoFinanceiro valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the display text, so BOLETO_A_PAGAR prints as Boleto A Pagar; name() still gives the
	 * constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
