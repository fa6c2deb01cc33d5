/*
 * Holds an evaluation criterion entry: a client classification key with its description and order.
 */
package br.telnerio.commons.domain.pojo;


public class CriterioAvaliacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The description is stored beside the key; this class does not look it up from
	 * idClassificacaoCliente.
	 */
	private String descricaoClassificacao;
	private Long idClassificacaoCliente;
	/**
	 * Integer, so an unset order is null rather than 0; any code sorting by it must handle that
	 * case.
	 */
	private Integer ordemClassificacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoClassificacao() {
		return descricaoClassificacao;
	}

	public void setDescricaoClassificacao(String descricaoClassificacao) {
		this.descricaoClassificacao = descricaoClassificacao;
	}

	public Long getIdClassificacaoCliente() {
		return idClassificacaoCliente;
	}

	public void setIdClassificacaoCliente(Long idClassificacaoCliente) {
		this.idClassificacaoCliente = idClassificacaoCliente;
	}

	public Integer getOrdemClassificacao() {
		return ordemClassificacao;
	}

	public void setOrdemClassificacao(Integer ordemClassificacao) {
		this.ordemClassificacao = ordemClassificacao;
	}
}
