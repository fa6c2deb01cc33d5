/*
 * Describes a grade stored with id, codigo, descricao and a usarImagem flag. It also carries
 * @BDTransient fields for per-product context: the valores and colunas lists, the product, line
 * and column grade ids, an inactive flag and whether it has movement. All accessors read or write
 * their field directly.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class Grade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private String codigo;
	private String descricao;

	private boolean usarImagem;

	/**
	 * NON_NULL makes Jackson omit the list from JSON when it is null. An empty list, unlike null,
	 * is still written.
	 */
	@BDTransient
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<GradeValor> valores;

	@BDTransient
	private Long idProduto;
	@BDTransient
	private boolean inativa;
	@BDTransient
	private Long idGradeLinha;
	@BDTransient
	private Long idGradeColuna;
	/**
	 * Follows the same NON_NULL rule as valores, so a null colunas is left out of the JSON.
	 */
	@BDTransient
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private List<GradeValor> colunas;
	@BDTransient
	private boolean possuiMovimentacao;

	/**
	 * The no-arg constructor leaves every field at its default, with null references and false
	 * flags.
	 */
	public Grade() {
	}

	/**
	 * Sets only id and descricao, so codigo and both lists stay null.
	 */
	public Grade(Long id, String descricao) {
		super();
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides a parent accessor, so code that handles the parent type reads this codigo.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this grade.
	 */
	public List<GradeValor> getValores() {
		return valores;
	}

	public void setValores(List<GradeValor> valores) {
		this.valores = valores;
	}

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

	public List<GradeValor> getColunas() {
		return colunas;
	}

	public void setColunas(List<GradeValor> colunas) {
		this.colunas = colunas;
	}

	public boolean isInativa() {
		return inativa;
	}

	public void setInativa(boolean inativa) {
		this.inativa = inativa;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public boolean isPossuiMovimentacao() {
		return possuiMovimentacao;
	}

	public void setPossuiMovimentacao(boolean possuiMovimentacao) {
		this.possuiMovimentacao = possuiMovimentacao;
	}

	public boolean isUsarImagem() {
		return usarImagem;
	}

	public void setUsarImagem(boolean usarImagem) {
		this.usarImagem = usarImagem;
	}
}
