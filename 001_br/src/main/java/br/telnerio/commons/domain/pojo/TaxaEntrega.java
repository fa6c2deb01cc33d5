package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class TaxaEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
