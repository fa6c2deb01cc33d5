/*
 * Schedule entry holding a date, a user id, a status, a sched name, day and hour strings, and the
 * start and end timestamps of an execution. All are plain fields with no checks, and the id
 * accessors override AbstractPojo's to use the local field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Agendamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * data is a LocalDate with no time of day, unlike the two execution timestamps, which are
	 * LocalDateTime.
	 */
	private LocalDate data;
	private Long idUsuario;
	/**
	 * The start and end timestamps are set independently; no check orders them, and either may be
	 * null.
	 */
	private LocalDateTime dataFimExecucao;
	private LocalDateTime dataInicioExecucao;
	/**
	 * dias and horas are free strings; no format is parsed or validated here, so any text,
	 * including an empty one, is accepted.
	 */
	private String dias;
	private String horas;
	private String schedName;
	private StatusAgendamento status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataFimExecucao() {
		return dataFimExecucao;
	}

	public void setDataFimExecucao(LocalDateTime dataFimExecucao) {
		this.dataFimExecucao = dataFimExecucao;
	}

	public LocalDateTime getDataInicioExecucao() {
		return dataInicioExecucao;
	}

	public void setDataInicioExecucao(LocalDateTime dataInicioExecucao) {
		this.dataInicioExecucao = dataInicioExecucao;
	}

	public String getDias() {
		return dias;
	}

	public void setDias(String dias) {
		this.dias = dias;
	}

	public String getHoras() {
		return horas;
	}

	public void setHoras(String horas) {
		this.horas = horas;
	}

	public String getSchedName() {
		return schedName;
	}

	public void setSchedName(String schedName) {
		this.schedName = schedName;
	}

	public StatusAgendamento getStatus() {
		return status;
	}

	public void setStatus(StatusAgendamento status) {
		this.status = status;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
}
