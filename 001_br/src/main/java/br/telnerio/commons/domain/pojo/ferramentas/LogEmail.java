/*
 * Records one email: its subject, timestamp, CC, destination and origin addresses, a user id and
 * the message body. The accessors are direct and do no checks.
 */
package br.telnerio.commons.domain.pojo.ferramentas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class LogEmail extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String assunto;
	/**
	 * LocalDateTime carries no time zone or offset, so the zone the timestamp was taken in is not
	 * recorded here.
	 */
	private LocalDateTime dataHora;
	/**
	 * A single string holds the CC value, and the class neither splits nor validates the addresses
	 * in it.
	 */
	private String emailCC;
	private String emailDestino;
	private String emailOrigem;
	/**
	 * A nullable Long, so a record can exist with no user attached.
	 */
	private Long idUsuario;
	private String mensagem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getEmailCC() {
		return emailCC;
	}

	public void setEmailCC(String emailCC) {
		this.emailCC = emailCC;
	}

	public String getEmailDestino() {
		return emailDestino;
	}

	public void setEmailDestino(String emailDestino) {
		this.emailDestino = emailDestino;
	}

	public String getEmailOrigem() {
		return emailOrigem;
	}

	public void setEmailOrigem(String emailOrigem) {
		this.emailOrigem = emailOrigem;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
