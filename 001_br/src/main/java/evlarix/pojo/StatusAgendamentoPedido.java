/*
 * Four scheduling states with fixed ids 0 to 3: SEM_AGENDAMENTO, AGENDAMENTO_PENDENTE,
 * AGENDADO_SEM_PRODUCAO and AGENDADO_COM_PRODUCAO. getId returns that id, and toString returns the
 * description text.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusAgendamentoPedido implements AbstractEnum<Integer> {

	SEM_AGENDAMENTO(0, "Sem agendamento"),
	AGENDAMENTO_PENDENTE(1, "Agendamento pendente"),
	AGENDADO_SEM_PRODUCAO(2, "Agendado sem produção"),
	AGENDADO_COM_PRODUCAO(3, "Agendado com produção");

	private final Integer id;
	private final String descricao;

	StatusAgendamentoPedido(Integer id, String descricao) {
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
