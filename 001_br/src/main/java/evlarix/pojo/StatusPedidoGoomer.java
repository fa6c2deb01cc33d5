/*
 * Six order states for one integration, with ids 0 to 5 running PENDENTE, ACEITO, EM_PREPARO,
 * EM_ENTREGA, FINALIZADO and CANCELADO, exposed through AbstractEnum and
 * IEvlarixIntegracaoStatusPedido.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

public enum StatusPedidoGoomer implements AbstractEnum<Integer>, IEvlarixIntegracaoStatusPedido {

	PENDENTE(0, "Pendente"),
	ACEITO(1, "Aceito"),
	EM_PREPARO(2, "Em preparo"),
	EM_ENTREGA(3, "Em entrega"),
	FINALIZADO(4, "Finalizado"),
	CANCELADO(5, "Cancelado");

	private final Integer id;
	private final String descricao;

	StatusPedidoGoomer(Integer id, String descricao) {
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
		// Returns the id unchanged, so the grid lists PENDENTE (0) first and CANCELADO (5) last.
		// Renumbering an id changes that order.
		return id;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
