/*
 * Ties a BigDecimal rate to the ids idEstado and idNcm, with accessors only; both ids are plain
 * nullable Longs, so any lookup of the records they point to happens outside this class.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class FundoCombatePobreza extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal aliquota;
	private Long idEstado;
	private Long idNcm;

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

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}
}
