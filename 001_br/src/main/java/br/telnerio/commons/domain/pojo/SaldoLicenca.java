/*
 * Plain data holder that ties a quantity to an idCliente and an idProduto, plus the record's own
 * id; every accessor stores or returns its field as given.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class SaldoLicenca extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idCliente;
	private Long idProduto;
	/**
	 * BigDecimal, so compare amounts with compareTo, since equals treats 1.0 and 1.00 as
	 * different.
	 */
	private BigDecimal quantidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
