/*
 * Records one executed change set by its number, with an id; numero is a nullable Long.
 */
package br.telnerio.commons.domain.pojo;


public class ChangeSetExecutado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long numero;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}
}
