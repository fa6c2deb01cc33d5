/*
 * Links an idFilial to a state, which is given both by idEstado and by a codigoEstado string, and
 * stores an inscricaoEstadual text for that pair.
 */
package br.telnerio.commons.domain.pojo;


public class InscricaoEstadualContribuinteSubstituto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * codigoEstado and idEstado are set independently, and nothing in this class keeps them
	 * pointing at the same state.
	 */
	private String codigoEstado;
	private Long idEstado;
	private Long idFilial;
	/**
	 * Held as a String, so leading zeros are kept as given.
	 */
	private String inscricaoEstadual;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}
}
