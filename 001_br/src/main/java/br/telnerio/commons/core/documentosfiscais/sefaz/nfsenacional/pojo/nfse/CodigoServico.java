package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Codes of the provided service (cServ): national and municipal taxation codes, description, NBS
 * and the taxpayer's internal code. Field names, or their aliases, are the XML element names.
 */
public class CodigoServico {

	private String cTribNac;
	private String cTribMun;
	private String xDescServ;
	@XStreamAlias("cNBS")
	private String cnbs;
	private String cIntContrib;

	public String getcTribNac() {
		return cTribNac;
	}

	public void setcTribNac(String cTribNac) {
		this.cTribNac = cTribNac;
	}

	public String getcTribMun() {
		return cTribMun;
	}

	public void setcTribMun(String cTribMun) {
		this.cTribMun = cTribMun;
	}

	public String getxDescServ() {
		return xDescServ;
	}

	public void setxDescServ(String xDescServ) {
		this.xDescServ = xDescServ;
	}

	public String getCnbs() {
		return cnbs;
	}

	public void setCnbs(String cnbs) {
		this.cnbs = cnbs;
	}

	public String getcIntContrib() {
		return cIntContrib;
	}

	public void setcIntContrib(String cIntContrib) {
		this.cIntContrib = cIntContrib;
	}
}
