/*
 * Holds one package record: its own id, a client id, a number string and a used flag, each behind
 * a plain accessor with no validation.
 */
package br.telnerio.commons.domain.pojo;


public class PacoteLicenca extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idCliente;
	private String numero;
	/**
	 * Primitive, so a new instance reads false and the flag can never be null, unlike the Long
	 * ids.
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

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public boolean isUtilizado() {
		return utilizado;
	}

	public void setUtilizado(boolean utilizado) {
		this.utilizado = utilizado;
	}
}
