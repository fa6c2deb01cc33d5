package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;

public class ProgramacaoPrecoAgendado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private StatusAgendamento status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public StatusAgendamento getStatus() {
		return status;
	}

	public void setStatus(StatusAgendamento status) {
		this.status = status;
	}
}
