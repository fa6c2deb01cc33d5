/*
 * Two integration issue types, PRODUTO_INEXISTENTE with id 0 and ITEM_SEM_CODIGO_PDV with id 1.
 * getId returns these fixed ids, and toString returns the description text.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCriticaIntegracaoEvlarix implements AbstractEnum<Integer> {

	PRODUTO_INEXISTENTE(0, "Produto inexistente"),
	ITEM_SEM_CODIGO_PDV(1, "Item sem código PDV");

	private final Integer id;
	private final String descricao;

	TipoCriticaIntegracaoEvlarix(Integer id, String descricao) {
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
