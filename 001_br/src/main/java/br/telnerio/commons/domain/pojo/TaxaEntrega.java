/*
 * Holds a fee record with a numeric codigo and a BigDecimal valor.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class TaxaEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the base class getCodigo, so code going through AbstractPojo gets this Long.
	 */
	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
