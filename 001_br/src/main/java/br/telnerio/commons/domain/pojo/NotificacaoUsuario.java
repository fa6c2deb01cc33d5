/*
 * Stores one notification for a user: its creation timestamp, the time it was read, a read marker,
 * message text, a TipoNotificacaoSimples, and both a user id and a username. The read marker and
 * the read time are independent fields, so setting one never updates the other.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoNotificacaoSimples;
import java.time.LocalDateTime;

public class NotificacaoUsuario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime datahora;
	/**
	 * Null until set, so getDatahoralida returns null for records that were never given a read
	 * time.
	 */
	private LocalDateTime datahoralida;
	private Long idUsuario;
	/**
	 * Primitive int, 0 on a new instance; unlike a boolean it accepts any int, and nothing here
	 * limits its range.
	 */
	private int lida;
	private String mensagem;
	private TipoNotificacaoSimples tipoNotificacao;
	private String username;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDatahora() {
		return datahora;
	}

	public void setDatahora(LocalDateTime datahora) {
		this.datahora = datahora;
	}

	public LocalDateTime getDatahoralida() {
		return datahoralida;
	}

	public void setDatahoralida(LocalDateTime datahoralida) {
		this.datahoralida = datahoralida;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public int getLida() {
		return lida;
	}

	public void setLida(int lida) {
		this.lida = lida;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public TipoNotificacaoSimples getTipoNotificacao() {
		return tipoNotificacao;
	}

	public void setTipoNotificacao(TipoNotificacaoSimples tipoNotificacao) {
		this.tipoNotificacao = tipoNotificacao;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
