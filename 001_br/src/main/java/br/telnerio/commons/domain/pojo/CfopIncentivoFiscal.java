/*
 * Extends CfopTributacao with a fiscal incentive id and the incentive's name, where the name is a
 * BDTransient field kept beside the id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class CfopIncentivoFiscal  extends CfopTributacao {

	private Long idIncentivofiscal;
	
	@BDTransient
	private String nomeIncentivoFiscal;
	
	public Long getIdIncentivofiscal() {
		return idIncentivofiscal;
	}
	public void setIdIncentivofiscal(Long idIncentivofiscal) {
		this.idIncentivofiscal = idIncentivofiscal;
	}
	public String getNomeIncentivoFiscal() {
		return nomeIncentivoFiscal;
	}
	public void setNomeIncentivoFiscal(String nomeIncentivoFiscal) {
		this.nomeIncentivoFiscal = nomeIncentivoFiscal;
	}

}
