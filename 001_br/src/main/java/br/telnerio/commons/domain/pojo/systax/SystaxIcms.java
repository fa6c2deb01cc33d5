/*
 * Holds ICMS figures, a rate, a CST code as free text and a base-reduction percentage, plus a Long
 * id.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class SystaxIcms extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquota;
	/**
	 * A String, so any text is accepted, including values of the wrong length.
	 */
	private String cst;
	/**
	 * Stored as given; this class applies neither this percentage nor aliquota to any base.
	 */
	private BigDecimal percentualReducaoBase;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}

	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		this.percentualReducaoBase = percentualReducaoBase;
	}
}
