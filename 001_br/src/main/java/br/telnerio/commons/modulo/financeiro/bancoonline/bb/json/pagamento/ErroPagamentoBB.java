package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Códigos de erro devolvidos pela API de pagamentos; os não catalogados aparecem só pelo código.
 */
public enum ErroPagamentoBB implements AbstractEnum<Integer> {
	;

	private final Integer id;
	private final String descricao;

	ErroPagamentoBB(Integer id, String descricao) {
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
}
