/*
 * Data holder for one cfop string linked to a special regime. It is the element type of
 * RegimeEspecial's cfops list, and idRegimeEspecial is a plain Long that nothing here checks
 * against that list.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegimeEspecialCfop extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cfop;
	private Long idRegimeEspecial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public Long getIdRegimeEspecial() {
		return idRegimeEspecial;
	}

	public void setIdRegimeEspecial(Long idRegimeEspecial) {
		this.idRegimeEspecial = idRegimeEspecial;
	}
}
