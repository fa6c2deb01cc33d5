/*
 * Logs one occurrence of an EEventos event: when it happened, the id of the record it concerns,
 * the id of the user, and an integer status.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.EEventos;
import java.time.LocalDateTime;

public class Eventos extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A LocalDateTime, so it carries no zone or offset.
	 */
	private LocalDateTime dataHora;
	private EEventos evento;
	private Long idRegistro;
	private Long idUsuario;
	/**
	 * An Integer wrapper, so it may be null; no status values are defined in this class.
	 */
	private Integer status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public EEventos getEvento() {
		return evento;
	}

	public void setEvento(EEventos evento) {
		this.evento = evento;
	}

	public Long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(Long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
