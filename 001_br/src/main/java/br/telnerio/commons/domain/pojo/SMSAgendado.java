package br.telnerio.commons.domain.pojo;


public class SMSAgendado extends Agendamento {

	public static final long serialVersionUID = 1L;

	private String erroDetalhes;
	private Long idUsuario;

	public String getErroDetalhes() {
		return erroDetalhes;
	}

	public void setErroDetalhes(String erroDetalhes) {
		this.erroDetalhes = erroDetalhes;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
}
