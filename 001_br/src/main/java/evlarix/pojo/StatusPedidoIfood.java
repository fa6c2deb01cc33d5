/*
 * Nine order states for one delivery integration, with ids 0 to 8 in the same order and naming
 * pattern as StatusPedido99Food, exposed through AbstractEnum and IEvlarixIntegracaoStatusPedido.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

public enum StatusPedidoIfood implements AbstractEnum<Integer>, IEvlarixIntegracaoStatusPedido {

	AGUARDANDO_CONFIRMACAO_USUARIO(0, "Aguardando confirmação do usuário"),
	CRITICADO(1, "Criticado"),
	AGUARDANDO_CONFIRMACAO_IFOOD(2, "Aguardando confirmação iFood"),
	CONFIRMADO(3, "Confirmado"),
	PRONTO_PARA_RETIRAR(4, "Pronto para retirar"),
	DESPACHADO(5, "Despachado"),
	CONCLUIDO(6, "Concluído"),
	AGUARDANDO_CANCELAMENTO_IFOOD(7, "Aguardando cancelamento iFood"),
	CANCELADO(8, "Cancelado");

	private final Integer id;
	private final String descricao;

	StatusPedidoIfood(Integer id, String descricao) {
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
		// The grid rank is the id itself: AGUARDANDO_CONFIRMACAO_USUARIO (0) comes first,
		// DESPACHADO (5) in the middle and CANCELADO (8) last. Only the id numbers decide this,
		// not the declaration order.
		return id;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
