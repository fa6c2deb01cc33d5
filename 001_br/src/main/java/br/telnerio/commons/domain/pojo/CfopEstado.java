/*
 * Extends CfopTributacao with a state code string and a state id, stored side by side without any
 * cross-check between them.
 */
package br.telnerio.commons.domain.pojo;


public class CfopEstado extends CfopTributacao {

	public static final long serialVersionUID = 1L;

	private String codigoEstado;
	private Long idEstado;

	public String getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public Long getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Long idEstado) {
		this.idEstado = idEstado;
	}
}
