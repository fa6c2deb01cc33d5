/*
 * Keeps one newsletter record: an email, a StatusNewLetter status, a uuid string, and a block date
 * with its reason.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusNewLetter;
import java.time.LocalDate;

public class NewsLetter extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String email;

	/**
	 * Leaves every field null, email included.
	 */
	public NewsLetter() {
	}

	/**
	 * Sets only the email; id, status, uuid and the two block fields stay null until their setters
	 * run.
	 */
	public NewsLetter(String email) {
		this.email = email;
	}

	/**
	 * These fields are declared after the constructors, but none has an initializer, so each is
	 * already null when either constructor body runs.
	 */
	private LocalDate dataBloqueio;
	private String motivoBloqueio;
	private StatusNewLetter status;
	private String uuid;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataBloqueio() {
		return dataBloqueio;
	}

	public void setDataBloqueio(LocalDate dataBloqueio) {
		this.dataBloqueio = dataBloqueio;
	}

	public String getMotivoBloqueio() {
		return motivoBloqueio;
	}

	public void setMotivoBloqueio(String motivoBloqueio) {
		this.motivoBloqueio = motivoBloqueio;
	}

	public StatusNewLetter getStatus() {
		return status;
	}

	public void setStatus(StatusNewLetter status) {
		this.status = status;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
