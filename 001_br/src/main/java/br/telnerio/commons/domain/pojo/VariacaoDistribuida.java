/*
 * Holds one cell of a distributed variation grid, extending AbstractPojoSimplificado: the ids of
 * its row and column, a variation number, a description, a quantity and the row and column
 * Variacao objects. Every field starts null and each accessor only reads or writes its field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.importacao.DetalhadoNaDocApi;

@DetalhadoNaDocApi
public class VariacaoDistribuida extends AbstractPojoSimplificado {

	private Long idGradeLinha;
	private Long idGradeColuna;
	private Integer variacao;
	private String descricao;
	private Integer quantidade;
	/**
	 * The row and column objects are stored as given; nothing here ties them to idGradeLinha or
	 * idGradeColuna, so callers must keep the ids and objects matching.
	 */
	private Variacao linha;
	private Variacao coluna;

	public Long getIdGradeLinha() {
		return idGradeLinha;
	}

	public void setIdGradeLinha(Long idGradeLinha) {
		this.idGradeLinha = idGradeLinha;
	}

	public Long getIdGradeColuna() {
		return idGradeColuna;
	}

	public void setIdGradeColuna(Long idGradeColuna) {
		this.idGradeColuna = idGradeColuna;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public Variacao getLinha() {
		return linha;
	}

	public void setLinha(Variacao linha) {
		this.linha = linha;
	}

	public Variacao getColuna() {
		return coluna;
	}

	public void setColuna(Variacao coluna) {
		this.coluna = coluna;
	}

}
