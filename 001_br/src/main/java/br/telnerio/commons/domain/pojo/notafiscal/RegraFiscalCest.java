/*
 * Links one CEST code string to a fiscal rule through idRegraFiscal; RegraFiscal keeps these links
 * in its cests list, and the id accessors override those of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegraFiscalCest extends AbstractPojo {

	private Long id;

	private Long idRegraFiscal;

	private String cest;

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

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}
}
