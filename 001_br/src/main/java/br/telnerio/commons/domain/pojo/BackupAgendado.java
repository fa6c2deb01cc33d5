package br.telnerio.commons.domain.pojo;


public class BackupAgendado extends Agendamento {

	public static final long serialVersionUID = 1L;

	private Long idUsuario;

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
}
