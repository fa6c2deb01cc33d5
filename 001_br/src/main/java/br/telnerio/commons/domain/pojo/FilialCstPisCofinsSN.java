/*
 * Pairs a branch id with one CstPisCofins value in the same id-plus-idFilial shape as
 * FilialCsosnSN, with null allowed in both fields.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;


public class FilialCstPisCofinsSN extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The only link to the branch; no branch data is held beyond this id.
	 */
	private Long idFilial;

	/** PIS/COFINS CST the branch reports under the Simples Nacional. */
	private CstPisCofins cst;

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

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}
}
