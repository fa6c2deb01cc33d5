/*
 * Mutable record linking a variation number and description to idPromocaoProduto, with a
 * selecionado flag; only get and set.
 */
package br.telnerio.commons.domain.pojo;


public class PromocaoVariacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private Long idPromocaoProduto;
	/**
	 * Primitive boolean, false until set.
	 */
	private boolean selecionado;
	/**
	 * An Integer number rather than a Long id like the other reference here; null until set.
	 */
	private Integer variacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdPromocaoProduto() {
		return idPromocaoProduto;
	}

	public void setIdPromocaoProduto(Long idPromocaoProduto) {
		this.idPromocaoProduto = idPromocaoProduto;
	}

	public boolean getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
}
