/*
 * Groups the municipal, national and total tax blocks of a service's values; each getter and
 * setter hands the stored reference straight through, with no copying or validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacoesTributacao {

	private TributacaoMunicipal tribMun;
	/**
	 * XStream reads and writes this field under the element name tribFed rather than tribNac, so
	 * renaming the Java field does not change the XML, and the getter and setter keep the tribNac
	 * name.
	 */
	@XStreamAlias("tribFed")
	private TributacaoNacional tribNac;
	private TotalTributacao totTrib;

	public TributacaoMunicipal getTribMun() {
		return tribMun;
	}

	public void setTribMun(TributacaoMunicipal tribMun) {
		this.tribMun = tribMun;
	}

	public TributacaoNacional getTribNac() {
		return tribNac;
	}

	public void setTribNac(TributacaoNacional tribNac) {
		this.tribNac = tribNac;
	}

	public TotalTributacao getTotTrib() {
		return totTrib;
	}

	public void setTotTrib(TotalTributacao totTrib) {
		this.totTrib = totTrib;
	}
}
