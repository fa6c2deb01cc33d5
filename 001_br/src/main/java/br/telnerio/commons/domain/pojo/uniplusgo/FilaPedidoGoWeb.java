/*
 * Holds one queued order: the order itself as a String, a status enum, a timestamp, the branch id
 * and details of the submitting client (IP, user agent, browser id, account hash), plus a uuid
 * string.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.StatusFilaPedidoGoWeb;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class FilaPedidoGoWeb extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A LocalDateTime carries no zone or offset, so comparing entries saved in different time
	 * zones needs a convention outside this class.
	 */
	private LocalDateTime dataHora;
	private String hashConta;
	private Long idFilial;
	private String idNavegador;
	private String ip;
	private String mensagem;
	/**
	 * The order is one String; this class neither parses nor validates its contents, so any text
	 * is accepted.
	 */
	private String pedido;
	private StatusFilaPedidoGoWeb status;
	private String userAgent;
	/**
	 * A String, so nothing checks its format or uniqueness; the separate Long id is the identifier
	 * used by the base class.
	 */
	private String uuid;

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

	public String getHashConta() {
		return hashConta;
	}

	public void setHashConta(String hashConta) {
		this.hashConta = hashConta;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getIdNavegador() {
		return idNavegador;
	}

	public void setIdNavegador(String idNavegador) {
		this.idNavegador = idNavegador;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getPedido() {
		return pedido;
	}

	public void setPedido(String pedido) {
		this.pedido = pedido;
	}

	public StatusFilaPedidoGoWeb getStatus() {
		return status;
	}

	public void setStatus(StatusFilaPedidoGoWeb status) {
		this.status = status;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
