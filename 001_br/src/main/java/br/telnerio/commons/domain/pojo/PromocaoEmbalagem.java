/*
 * Holds one record that links ids of a promotion, a product, an embalagem and a PromocaoProduto to
 * a set of price, cost and percentage figures, all nullable BigDecimals. Equality and hashing
 * depend on the id alone. Two instances of exactly this class are equal when their ids match,
 * including when both ids are null. The decimal-place counts and fatorConversao are plain holders,
 * and nothing in the class rounds or converts values with them.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.Objects;

public class PromocaoEmbalagem extends AbstractPojo {

	private Long id;
	private Long idPromocao;
	private Long idProduto;
	private Long idEmbalagem;
	private BigDecimal valor;
	private BigDecimal percentual;

	private Long idPromocaoProduto;
	private BigDecimal valorPromocao;
	private BigDecimal custo;
	private BigDecimal percentualMargem;
	private BigDecimal cmv;
	private BigDecimal percentualMarkdown;
	private BigDecimal percentualMarkup;
	private BigDecimal pontoEquilibrio;

	private BigDecimal custoAquisicao;
	private String unidadeMedida;

	/**
	 * The three fields from here are wrapper or BigDecimal types, so null means not set; no getter
	 * supplies a default.
	 */
	@BDTransient
	private BigDecimal fatorConversao;

	@BDTransient
	private Integer casasDecimaisPreco;

	@BDTransient
	private Integer casasDecimaisCusto;

	public Integer getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public Integer getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Long getIdPromocaoProduto() {
		return idPromocaoProduto;
	}

	public void setIdPromocaoProduto(Long idPromocaoProduto) {
		this.idPromocaoProduto = idPromocaoProduto;
	}

	/**
	 * Adds Objects.hash(id) to 31 times the inherited hash. Example: id 5 gives Objects.hash
	 * 31*1+5 = 36, so the result is 31*super.hashCode()+36. Overflow wraps silently, as usual for
	 * int arithmetic.
	 */
	@Override
	public int hashCode() {

		final int prime = 31;
		int result = prime * super.hashCode();
		result = result + Objects.hash(id);

		return result;
	}

	/**
	 * Compares ids only, after the identity, null and exact-class checks.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		if (obj == null) {

			return false;
		}

		// getClass rather than instanceof, so an instance of a subclass never equals a
		// PromocaoEmbalagem and the reverse also holds.
		if (getClass() != obj.getClass()) {

			return false;
		}

		PromocaoEmbalagem other = (PromocaoEmbalagem) obj;

		// Objects.equals treats two null ids as equal, so two instances that have never had an id
		// set compare equal.
		return Objects.equals(id, other.id);

	}

	public BigDecimal getValorPromocao() {
		return valorPromocao;
	}

	public void setValorPromocao(BigDecimal valorPromocao) {
		this.valorPromocao = valorPromocao;
	}

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getPercentualMargem() {
		return percentualMargem;
	}

	public void setPercentualMargem(BigDecimal percentualMargem) {
		this.percentualMargem = percentualMargem;
	}

	public BigDecimal getCmv() {
		return cmv;
	}

	public void setCmv(BigDecimal cmv) {
		this.cmv = cmv;
	}

	public BigDecimal getPercentualMarkdown() {
		return percentualMarkdown;
	}

	public void setPercentualMarkdown(BigDecimal percentualMarkdown) {
		this.percentualMarkdown = percentualMarkdown;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	/**
	 * Like the other figures, custoAquisicao is stored as given with no scale or sign checks.
	 */
	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

}
