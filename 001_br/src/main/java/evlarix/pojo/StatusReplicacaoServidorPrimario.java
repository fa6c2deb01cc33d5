/*
 * Two replication states, PENDENTE with id 0 and REPLICADO with id 1. getId returns the
 * constructor id rather than the ordinal, and toString returns the description.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusReplicacaoServidorPrimario implements AbstractEnum<Integer> {

	PENDENTE(0, "Pendente"),
	REPLICADO(1, "Replicado");

	private final Integer id;
	private final String descricao;

	StatusReplicacaoServidorPrimario(Integer id, String descricao) {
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
