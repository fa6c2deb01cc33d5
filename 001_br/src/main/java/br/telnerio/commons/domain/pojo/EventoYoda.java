package br.telnerio.commons.domain.pojo;


public class EventoYoda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String ultimaExecucao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getUltimaExecucao() {
		return ultimaExecucao;
	}

	public void setUltimaExecucao(String ultimaExecucao) {
		this.ultimaExecucao = ultimaExecucao;
	}
}
