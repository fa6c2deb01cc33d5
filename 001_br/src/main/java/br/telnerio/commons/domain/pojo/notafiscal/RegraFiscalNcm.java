/*
 * Ties the ncm and ncmEx strings to a fiscal rule through idRegraFiscal. Both strings are stored
 * unchanged, so any padding, formatting or empty ncmEx is kept exactly as the caller supplied it.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegraFiscalNcm extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idRegraFiscal;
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

	public Long getIdRegraFiscal() {
		return idRegraFiscal;
	}

	public void setIdRegraFiscal(Long idRegraFiscal) {
		this.idRegraFiscal = idRegraFiscal;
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
