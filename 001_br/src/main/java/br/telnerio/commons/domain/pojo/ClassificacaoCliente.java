/*
 * Holds one customer classification: a description, discount and surcharge percentages for
 * purchases and for monthly fees, a minimum recurrence value and a sort position. Every accessor
 * passes values through unchanged except getValorMinimoRecorrencia, which substitutes zero for
 * null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

import java.math.BigDecimal;

@NoCache
public class ClassificacaoCliente extends AbstractPojo {

	private Long id;

	private String descricao;

	private BigDecimal percentualDescontoCompra;

	private BigDecimal percentualAcrescimoCompra;

	private BigDecimal percentualDescontoMensalidade;

	private BigDecimal percentualAcrescimoMensalidade;

	private BigDecimal valorMinimoRecorrencia;

	/**
	 * Integer rather than int, so the sort position stays null when never set.
	 */
	private Integer ordem;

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

	public BigDecimal getPercentualDescontoCompra() {
		return percentualDescontoCompra;
	}

	public void setPercentualDescontoCompra(BigDecimal percentualDescontoCompra) {
		this.percentualDescontoCompra = percentualDescontoCompra;
	}

	public BigDecimal getPercentualDescontoMensalidade() {
		return percentualDescontoMensalidade;
	}

	public void setPercentualDescontoMensalidade(
			BigDecimal percentualDescontoMensalidade) {
		this.percentualDescontoMensalidade = percentualDescontoMensalidade;
	}

	public BigDecimal getPercentualAcrescimoCompra() {
		return percentualAcrescimoCompra;
	}

	public void setPercentualAcrescimoCompra(
			BigDecimal percentualAcrescimoCompra) {
		this.percentualAcrescimoCompra = percentualAcrescimoCompra;
	}

	public BigDecimal getPercentualAcrescimoMensalidade() {
		return percentualAcrescimoMensalidade;
	}

	public void setPercentualAcrescimoMensalidade(
			BigDecimal percentualAcrescimoMensalidade) {
		this.percentualAcrescimoMensalidade = percentualAcrescimoMensalidade;
	}

	/**
	 * Never returns null: an unset or null-assigned value reads as BigDecimal.ZERO. For example,
	 * after setValorMinimoRecorrencia(null) this returns 0, while after setting 150.00 it returns
	 * 150.00. Only this getter defaults; the percentage getters return null when unset.
	 */
	public BigDecimal getValorMinimoRecorrencia() {
		return valorMinimoRecorrencia == null ? BigDecimal.ZERO
				: valorMinimoRecorrencia;
	}

	/**
	 * Stores the argument as given, null included; the zero substitution happens on read, so the
	 * field itself can still be null.
	 */
	public void setValorMinimoRecorrencia(BigDecimal valorMinimoRecorrencia) {
		this.valorMinimoRecorrencia = valorMinimoRecorrencia;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

}
