/*
 * Seven order states for one integration, with ids 0 to 6 running from EM_ANALISE to NEGADO,
 * exposed through AbstractEnum and IEvlarixIntegracaoStatusPedido.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

public enum StatusPedidoAnotaAI implements AbstractEnum<Integer>, IEvlarixIntegracaoStatusPedido {

	EM_ANALISE(0, "Em análise"),
	EM_PRODUCAO(1, "Em produção"),
	PRONTO(2, "Pronto"),
	FINALIZADO(3, "Finalizado"),
	SOLICITACAO_DE_CANCELAMENTO(4, "Solicitação de cancelamento"),
	CANCELADO(5, "Cancelado"),
	NEGADO(6, "Negado");

	private final Integer id;
	private final String descricao;

	StatusPedidoAnotaAI(Integer id, String descricao) {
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
		// Returns the id, so EM_ANALISE (0) leads the grid, SOLICITACAO_DE_CANCELAMENTO (4) sits
		// after FINALIZADO (3), and NEGADO (6) comes last.
		return id;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
