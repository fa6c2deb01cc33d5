/*
 * Three order states for one integration, PENDENTE 0, ACEITO 1 and RECUSADO 2, exposed through
 * AbstractEnum and IEvlarixIntegracaoStatusPedido.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

public enum StatusPedidoGoWeb implements AbstractEnum<Integer>, IEvlarixIntegracaoStatusPedido {

	PENDENTE(0, "Pendente"),
	ACEITO(1, "Aceito"),
	RECUSADO(2, "Recusado");

	private final Integer id;
	private final String descricao;

	StatusPedidoGoWeb(Integer id, String descricao) {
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
		// Grid position is the id, so PENDENTE (0) comes before ACEITO (1) and RECUSADO (2).
		// Renumbering an id changes that order.
		return id;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
