/*
 * Kinds of account transfer operation, each with a numeric id and a display description. toString
 * returns the description, so a constant prints as its description.
 */
package evlarix.unipluspos;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoTransferenciaConta implements AbstractEnum<Integer> {

	/**
	 * Ids run from 0 to 6 in declaration order, so each id equals the constant's ordinal.
	 */
	TRANSFERIR_ITEM(0, "Transferir item"),
	DIVIDIR_CONTA(1, "Dividir conta"),
	AGRUPAR_CONTA(2, "Agrupar conta"),
	DESFAZER_DIVISAO(3, "Desfazer divisão"),
	TRANSFERENCIA_ITENS(4, "Transferência de itens"),
	DIVISAO_CONTA(5, "Divisão de conta"),
	AGRUPAMENTO(6, "Agrupamento");

	private final Integer id;
	private final String descricao;

	TipoOperacaoTransferenciaConta(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}
