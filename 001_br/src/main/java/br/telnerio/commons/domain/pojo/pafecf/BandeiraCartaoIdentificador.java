/*
 * Holds one identificador string for the bandeira referenced by idBandeira. Through
 * IAdmBandeiraIdentificador, code reads and replaces that string the same way as in
 * AdmCartaoIdentificador, which links by idAdministradora instead.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class BandeiraCartaoIdentificador extends AbstractPojo implements IAdmBandeiraIdentificador {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idBandeira;
	private String identificador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdBandeira() {
		return idBandeira;
	}

	public void setIdBandeira(Long idBandeira) {
		this.idBandeira = idBandeira;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
}
