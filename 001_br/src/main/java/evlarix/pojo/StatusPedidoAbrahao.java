/*
 * Four order states for one integration, with ids 0 to 3, exposed through AbstractEnum and
 * IEvlarixIntegracaoStatusPedido.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

public enum StatusPedidoAbrahao implements AbstractEnum<Integer>, IEvlarixIntegracaoStatusPedido {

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

	/**
	 * Ordem no grid de pedidos: os status que pedem ação do usuário vêm primeiro.
	 */
	@Override
	public Integer getOrdemGrid() {
		// Grid order equals the id: DESCONHECIDO (0), PENDENTE (1), RECEBIDO (2), CANCELADO (3).
		// Renumbering an id moves its row.
		return id;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
