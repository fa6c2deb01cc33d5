package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class EventoYoda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime ultimaExecucao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getUltimaExecucao() {
		return ultimaExecucao;
	}

	public void setUltimaExecucao(LocalDateTime ultimaExecucao) {
		this.ultimaExecucao = ultimaExecucao;
	}
}
