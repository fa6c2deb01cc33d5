/*
 * Data holder for a tare entry: a description, minimum and maximum amounts, and a flag for
 * variable tare.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class Tara extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Setters store values as given; any ordering between minima and maxima is left to callers.
	 * Compare them with compareTo, since equals also weighs scale.
	 */
	private BigDecimal maxima;
	private BigDecimal minima;
	/**
	 * Primitive boolean, false on a new instance and never null.
	 */
	private boolean variavel;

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

	public BigDecimal getMaxima() {
		return maxima;
	}

	public void setMaxima(BigDecimal maxima) {
		this.maxima = maxima;
	}

	public BigDecimal getMinima() {
		return minima;
	}

	public void setMinima(BigDecimal minima) {
		this.minima = minima;
	}

	public boolean isVariavel() {
		return variavel;
	}

	public void setVariavel(boolean variavel) {
		this.variavel = variavel;
	}
}
