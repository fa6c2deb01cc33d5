/*
 * Pairs a lot's id and code, fixed at construction since neither has a setter, with a quantity
 * that starts at zero.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class LoteQuantidade extends AbstractPojoSimplificado {

	private Long id;
	
	private String codigo;
	
	private BigDecimal quantidade = BigDecimal.ZERO;

	public LoteQuantidade(Long id, String codigo) {
		this.id = id;
		this.codigo = codigo;
	}

	public Long getId() {
		return id;
	}

	public String getCodigo() {
		return codigo;
	}

	/**
	 * Turns a null left by setQuantidade(null) into BigDecimal.ZERO and stores it, so callers can
	 * add to the result without a null check.
	 */
	public BigDecimal getQuantidade() {
		if (this.quantidade == null) {
			this.quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

}
