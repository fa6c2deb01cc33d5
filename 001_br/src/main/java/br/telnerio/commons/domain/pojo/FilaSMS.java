/*
 * Holds one queued SMS as its message text and a StatusAgendamento, with the id behind
 * AbstractPojo's accessors. The no-argument constructor leaves all three fields null, and the
 * two-argument one sets the message and status but not the id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;

public class FilaSMS extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String mensagem;
	private StatusAgendamento status;

	public FilaSMS() {
	}

	public FilaSMS(String mensagem, StatusAgendamento status) {
		this.mensagem = mensagem;
		this.status = status;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public StatusAgendamento getStatus() {
		return status;
	}

	public void setStatus(StatusAgendamento status) {
		this.status = status;
	}
}
