/*
 * Data holder for one ncm string and its ncmEx companion, tied to a special regime by a plain Long
 * idRegimeEspecial. It is the element type of RegimeEspecial's ncms list, and its accessors do no
 * checks, so either string may be null.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegimeEspecialNcm extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idRegimeEspecial;
	private String ncm;
	private String ncmEx;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdRegimeEspecial() {
		return idRegimeEspecial;
	}

	public void setIdRegimeEspecial(Long idRegimeEspecial) {
		this.idRegimeEspecial = idRegimeEspecial;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNcmEx() {
		return ncmEx;
	}

	public void setNcmEx(String ncmEx) {
		this.ncmEx = ncmEx;
	}
}
