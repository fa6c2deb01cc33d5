/*
 * Plain record pairing an idFilial with an idPerfil. The two-argument constructor sets both ids
 * and leaves id null until setId fills it in.
 */
package br.telnerio.commons.domain.pojo;


public class PerfilFilial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idPerfil;

	public PerfilFilial() {
	}

	/**
	 * Arguments go in the order idFilial, then idPerfil; swapping them still compiles because both
	 * are Long.
	 */
	public PerfilFilial(Long idFilial, Long idPerfil) {
		this.idFilial = idFilial;
		this.idPerfil = idPerfil;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}
}
