/*
 * Mutable record of one log entry: a build string, a timestamp, a user id, the log text and a
 * TipoLog kind, plus the id behind the overridden getId and setId.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoLog;

public class Auditoria extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String build;
	/**
	 * Primitive long, so an unset timestamp reads as 0 rather than null; its unit is whatever the
	 * code that fills it uses.
	 */
	private long dataHora;
	private Long idUsuario;
	private String log;
	private TipoLog tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public long getDataHora() {
		return dataHora;
	}

	public void setDataHora(long dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public TipoLog getTipo() {
		return tipo;
	}

	public void setTipo(TipoLog tipo) {
		this.tipo = tipo;
	}
}
