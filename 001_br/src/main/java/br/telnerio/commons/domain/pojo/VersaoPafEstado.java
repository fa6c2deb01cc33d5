/*
 * Ties a PAF version string and its date to a state, stored both as text and as an id. Each
 * accessor reads or writes its field directly.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;

public class VersaoPafEstado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataVersaoPaf;
	/**
	 * The state is kept both as text and as an id. Nothing here keeps the two in step, so setting
	 * one leaves the other unchanged.
	 */
	private String estado;
	private Long idEstado;
	private String versaoPaf;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataVersaoPaf() {
		return dataVersaoPaf;
	}

	public void setDataVersaoPaf(LocalDate dataVersaoPaf) {
		this.dataVersaoPaf = dataVersaoPaf;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public String getVersaoPaf() {
		return versaoPaf;
	}

	public void setVersaoPaf(String versaoPaf) {
		this.versaoPaf = versaoPaf;
	}
}
