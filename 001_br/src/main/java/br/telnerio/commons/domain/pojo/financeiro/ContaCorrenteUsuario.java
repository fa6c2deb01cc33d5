/*
 * Links a user id to a current-account id, and carries its own id. The no-argument constructor
 * leaves all three null, the two-argument one leaves only id null for setId to fill later, and the
 * three-argument one sets all three.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ContaCorrenteUsuario extends AbstractPojo {
	private Long id;
	private Long idUsuario;
	private Long idContaCorrente;

	public ContaCorrenteUsuario() {
		super();
	}

	public ContaCorrenteUsuario(final Long id, final Long idUsuario, final Long idContaCorrente) {
		super();
		this.id = id;
		this.idUsuario = idUsuario;
		this.idContaCorrente = idContaCorrente;
	}

	public ContaCorrenteUsuario(final Long idUsuario, final Long idContaCorrente) {
		super();
		this.idUsuario = idUsuario;
		this.idContaCorrente = idContaCorrente;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(final Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(final Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

}
