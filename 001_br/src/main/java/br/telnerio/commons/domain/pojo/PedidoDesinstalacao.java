/*
 * Plain mutable record holding a chave string with its dataHora, the idContrato and idUsuario it
 * belongs to, and a utilizado flag. It has no logic, so any rule about when utilizado changes is
 * kept by callers.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class PedidoDesinstalacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String chave;
	private LocalDateTime dataHora;
	private Long idContrato;
	private Long idUsuario;
	/**
	 * Primitive boolean, so a new instance starts with utilizado false and it can never be null,
	 * unlike the Long, String and LocalDateTime fields above.
	 */
	private boolean utilizado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public boolean isUtilizado() {
		return utilizado;
	}

	public void setUtilizado(boolean utilizado) {
		this.utilizado = utilizado;
	}
}
