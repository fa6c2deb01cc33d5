/*
 * Links one user id to one SMS id under the record's own id. It is a plain holder: each accessor
 * just reads or writes its field.
 */
package br.telnerio.commons.domain.pojo;


public class UsuarioSMS extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The SMS id is an Integer while the user id is a Long, and both stay null until set.
	 */
	private Integer idSMS;
	private Long idUsuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIdSMS() {
		return idSMS;
	}

	public void setIdSMS(Integer idSMS) {
		this.idSMS = idSMS;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
}
