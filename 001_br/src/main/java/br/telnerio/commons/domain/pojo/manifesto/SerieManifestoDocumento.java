/*
 * Mutable record holding a codigo, an idFilial, a numeric serie and proximoNumero, with plain
 * unchecked accessors.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class SerieManifestoDocumento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private Long idFilial;
	/**
	 * proximoNumero is a nullable Long and is only stored here; nothing in this class increments
	 * it or ties it to serie.
	 */
	private Long proximoNumero;
	/**
	 * serie is a primitive int, so it reads 0 until set and can never be null, unlike the Long
	 * fields.
	 */
	private int serie;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getProximoNumero() {
		return proximoNumero;
	}

	public void setProximoNumero(Long proximoNumero) {
		this.proximoNumero = proximoNumero;
	}

	public int getSerie() {
		return serie;
	}

	public void setSerie(int serie) {
		this.serie = serie;
	}
}
