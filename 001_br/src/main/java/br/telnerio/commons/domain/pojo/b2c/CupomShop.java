/*
 * Holds a coupon id, a BigDecimal discount and a type string, all stored as set.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class CupomShop extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * desconto and tipo are independent fields: the class applies no discount and checks no
	 * pairing between them.
	 */
	private BigDecimal desconto;
	private String tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
