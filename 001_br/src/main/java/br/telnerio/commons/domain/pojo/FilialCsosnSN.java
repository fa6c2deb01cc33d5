/*
 * Links a branch, by idFilial, to a single CstSNICMS value; one instance holds one code, so
 * several codes for a branch mean several instances, each with its own id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;


public class FilialCsosnSN extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A bare Long, not a branch object.
	 */
	private Long idFilial;

	/** CSOSN of the Simples Nacional the branch reports. */
	private CstSNICMS csosn;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public CstSNICMS getCsosn() {
		return csosn;
	}

	public void setCsosn(CstSNICMS csosn) {
		this.csosn = csosn;
	}
}
