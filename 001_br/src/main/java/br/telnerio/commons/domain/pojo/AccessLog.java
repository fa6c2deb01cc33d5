/*
 * Record of one access event: when it happened, a user id and a user name, the ip and browser, a
 * status, a type and a free-text note. The class only holds values, and its id accessors override
 * AbstractPojo's to use the local field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AccessLogStatus;
import br.telnerio.commons.domain.pojo.enuns.AccessLogType;
import java.time.LocalDateTime;

public class AccessLog extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime carries no zone or offset, so dataHora means whatever clock the caller used
	 * when setting it.
	 */
	private LocalDateTime dataHora;
	/**
	 * idUsuario and usuario are stored separately and nothing keeps them consistent, so either can
	 * be null while the other is set.
	 */
	private Long idUsuario;
	private String ip;
	private String navegador;
	private String observacao;
	private AccessLogStatus status;
	private AccessLogType tipo;
	private String usuario;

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

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNavegador() {
		return navegador;
	}

	public void setNavegador(String navegador) {
		this.navegador = navegador;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public AccessLogStatus getStatus() {
		return status;
	}

	public void setStatus(AccessLogStatus status) {
		this.status = status;
	}

	public AccessLogType getTipo() {
		return tipo;
	}

	public void setTipo(AccessLogType tipo) {
		this.tipo = tipo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
