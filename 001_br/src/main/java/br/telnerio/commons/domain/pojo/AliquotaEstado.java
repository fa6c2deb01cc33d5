/*
 * Holds one aliquota value of a TipoAliquotaEstado kind for one state id, with its own id from the
 * AbstractPojo contract. Every field is a plain getter and setter with no default, so unset values
 * stay null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;

import java.math.BigDecimal;

public class AliquotaEstado extends AbstractPojo {

	private Long id;
	private TipoAliquotaEstado tipoAliquota;
	private Long idEstado;
	/**
	 * Kept as given, with no null default and no fixed scale.
	 */
	private BigDecimal aliquota;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoAliquotaEstado getTipoAliquota() {
		return tipoAliquota;
	}

	public void setTipoAliquota(TipoAliquotaEstado tipoAliquota) {
		this.tipoAliquota = tipoAliquota;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

}
