/*
 * Logs one scheduler run: its kind, start and end times, message and success flag. The full
 * constructor takes the kind as a numeric id and resolves it to a TipoScheduler constant through
 * EnumUtils.getPorId, keeping only the constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;
import java.time.LocalDateTime;

public class EventoYoda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private TipoScheduler tipoScheduler;
	private LocalDateTime ultimaExecucao;
	private LocalDateTime finalExecucao;
	private String mensagem;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean sucesso;

	/**
	 * Leaves every field at its default: references null and sucesso false.
	 */
	public EventoYoda() {
	}

	/**
	 * Run of a scheduler: its kind (by id), start and end, the message it left and whether it succeeded.
	 */
	public EventoYoda(Integer idTipoScheduler, LocalDateTime ultimaExecucao, LocalDateTime finalExecucao, String mensagem, boolean sucesso) {
		// The Integer passed in is not stored; only the resolved constant is, and neither
		// constructor sets id, which stays null until setId.
		this.tipoScheduler = EnumUtils.getPorId(TipoScheduler.class, idTipoScheduler);
		this.ultimaExecucao = ultimaExecucao;
		this.finalExecucao = finalExecucao;
		this.mensagem = mensagem;
		this.sucesso = sucesso;
	}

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

	public TipoScheduler getTipoScheduler() {
		return tipoScheduler;
	}

	public void setTipoScheduler(TipoScheduler tipoScheduler) {
		this.tipoScheduler = tipoScheduler;
	}

	public LocalDateTime getFinalExecucao() {
		return finalExecucao;
	}

	public void setFinalExecucao(LocalDateTime finalExecucao) {
		this.finalExecucao = finalExecucao;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public boolean isSucesso() {
		return sucesso;
	}

	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}
}
