/*
 * Request states keyed by Integer ids with Portuguese descriptions, exposed through AbstractEnum's
 * getId and getDescricao.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Estado da requisição de pagamentos no banco (codigoEstado).
 */
public enum EstadoRequisicaoBB implements AbstractEnum<Integer> {

	/**
	 * Ids run 1 to 10 in declaration order, but no lookup by id exists here: callers compare getId
	 * with the received code using equals, since it returns a boxed Integer, and a code outside 1
	 * to 10 matches no constant.
	 */
	CONSISTENTE(1, "Requisição com todos os lançamentos com dados consistentes"),
	PARCIALMENTE_INCONSISTENTE(2, "Requisição com ao menos um dos lançamentos com dados inconsistentes"),
	INCONSISTENTE(3, "Requisição com todos os lançamentos com dados inconsistentes"),
	PENDENTE_ACAO_CONVENIADO(4, "Requisição pendente de ação pelo conveniado"),
	EM_PROCESSAMENTO(5, "Requisição em processamento pelo banco"),
	PROCESSADA(6, "Requisição processada"),
	REJEITADA(7, "Requisição rejeitada"),
	PREPARANDO_REMESSA_NAO_LIBERADA(8, "Preparando remessa não liberada"),
	LIBERADA_VIA_API(9, "Requisição liberada via API"),
	PREPARANDO_REMESSA_LIBERADA(10, "Preparando remessa liberada");

	private final Integer id;
	private final String descricao;

	EstadoRequisicaoBB(Integer id, String descricao) {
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
