/*
 * Associates an entity with a payment condition by id and also carries the condition's code and
 * description as text.
 */
package br.telnerio.commons.domain.pojo;


public class EntidadeCondicaoPagamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Code and description are set independently of idCondicaoPagamento; the class never derives
	 * one from the other, so whoever fills the object sets all three.
	 */
	private String codigoCondicao;
	private String descricaoCondicao;
	private Long idCondicaoPagamento;
	private Long idEntidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoCondicao() {
		return codigoCondicao;
	}

	public void setCodigoCondicao(String codigoCondicao) {
		this.codigoCondicao = codigoCondicao;
	}

	public String getDescricaoCondicao() {
		return descricaoCondicao;
	}

	public void setDescricaoCondicao(String descricaoCondicao) {
		this.descricaoCondicao = descricaoCondicao;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
}
