/*
 * Holds the scheduling state of a task: its user, an origin task id, a status, repetition and
 * alert types, and several dates for closing, display, next display and alert. Every field is set
 * and read directly. No method computes the next display from the repetition type or checks that
 * the dates are in order.
 */
package br.telnerio.commons.domain.pojo.ferramentas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoRepeticaoTarefa;
import java.time.LocalDate;

public class Tarefa extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataEncerramento;
	private LocalDate dataExibicaoTarefa;
	/**
	 * Refers to another task by id and may be null; nothing here resolves that id or checks that
	 * it exists.
	 */
	private Long idTarefaOrigem;
	private Long idUsuario;
	/**
	 * LocalDate is immutable, so the stored date cannot change through a reference the caller
	 * keeps; only setProximaExibicao replaces it.
	 */
	private LocalDate proximaExibicao;
	/**
	 * status, tipoRepeticao and tipoAviso start as null, not as any enum constant, until their
	 * setters run.
	 */
	private StatusTarefa status;
	private TipoRepeticaoTarefa tipoRepeticao;
	private TipoAvisoTarefa tipoAviso;
	/**
	 * dataAvisoTarefa is independent of dataExibicaoTarefa and proximaExibicao, so the alert date
	 * may fall before, on or after either of them.
	 */
	private LocalDate dataAvisoTarefa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(LocalDate dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public LocalDate getDataExibicaoTarefa() {
		return dataExibicaoTarefa;
	}

	public void setDataExibicaoTarefa(LocalDate dataExibicaoTarefa) {
		this.dataExibicaoTarefa = dataExibicaoTarefa;
	}

	public Long getIdTarefaOrigem() {
		return idTarefaOrigem;
	}

	public void setIdTarefaOrigem(Long idTarefaOrigem) {
		this.idTarefaOrigem = idTarefaOrigem;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public LocalDate getProximaExibicao() {
		return proximaExibicao;
	}

	public void setProximaExibicao(LocalDate proximaExibicao) {
		this.proximaExibicao = proximaExibicao;
	}

	public StatusTarefa getStatus() {
		return status;
	}

	public void setStatus(StatusTarefa status) {
		this.status = status;
	}

	public TipoRepeticaoTarefa getTipoRepeticao() {
		return tipoRepeticao;
	}

	public void setTipoRepeticao(TipoRepeticaoTarefa tipoRepeticao) {
		this.tipoRepeticao = tipoRepeticao;
	}

	public TipoAvisoTarefa getTipoAviso() {
		return tipoAviso;
	}

	public void setTipoAviso(TipoAvisoTarefa tipoAviso) {
		this.tipoAviso = tipoAviso;
	}

	public LocalDate getDataAvisoTarefa() {
		return dataAvisoTarefa;
	}

	public void setDataAvisoTarefa(LocalDate dataAvisoTarefa) {
		this.dataAvisoTarefa = dataAvisoTarefa;
	}
}
