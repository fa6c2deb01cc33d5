/*
 * Holds one identificador string for the administradora referenced by idAdministradora.
 * Implementing IAdmBandeiraIdentificador lets callers treat it and BandeiraCartaoIdentificador
 * alike through getId, getIdentificador and setIdentificador. idAdministradora stays outside that
 * contract.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class AdmCartaoIdentificador extends AbstractPojo implements IAdmBandeiraIdentificador {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idAdministradora;
	private String identificador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(Long idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
