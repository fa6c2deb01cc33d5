/*
 * Links one CFOP code string from XML to a fiscal rule through idRegraFiscal; RegraFiscal keeps
 * these links in its cfops list, and the id accessors override AbstractPojo's.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegraFiscalCfopXml extends AbstractPojo {

	private Long id;

	private Long idRegraFiscal;

	private String cfop;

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

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
}
