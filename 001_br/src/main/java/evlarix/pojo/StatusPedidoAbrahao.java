package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoAbrahao implements AbstractEnum<Integer> {

	DESCONHECIDO(0, "Desconhecido"),
	PENDENTE(1, "Pendente"),
	RECEBIDO(2, "Recebido"),
	CANCELADO(3, "Cancelado");

	private final Integer id;
	private final String descricao;

	StatusPedidoAbrahao(Integer id, String descricao) {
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
