/*
 * Plain data holder pairing a Long id with a state id and a String code; every accessor reads or
 * writes one field without checks, so nulls pass through unchanged.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ReceitaIcms extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEstado;

	private String codigo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	/**
	 * getCodigo overrides the base class, while setCodigo does not.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
