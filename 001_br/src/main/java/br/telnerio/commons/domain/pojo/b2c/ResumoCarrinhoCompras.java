/*
 * Summarises a cart as an item count and a BigDecimal total, built either empty or from both
 * values at once.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ResumoCarrinhoCompras extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	public ResumoCarrinhoCompras() {
	}

	/**
	 * Leaves id null; the fields it assigns are declared below the constructors, which Java
	 * allows.
	 */
	public ResumoCarrinhoCompras(int numeroItens, BigDecimal valorTotal) {
		this.numeroItens = numeroItens;
		this.valorTotal = valorTotal;
	}

	/**
	 * A primitive int, so an empty instance reports 0 items, while valorTotal reads null.
	 */
	private int numeroItens;
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getNumeroItens() {
		return numeroItens;
	}

	public void setNumeroItens(int numeroItens) {
		this.numeroItens = numeroItens;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
