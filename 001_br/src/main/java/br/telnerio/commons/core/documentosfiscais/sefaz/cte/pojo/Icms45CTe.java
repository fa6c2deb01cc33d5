/*
 * Holds the ICMS45 group for XStream XML mapping, with only the CST, the relieved ICMS amount and
 * the benefit code. Implementing IcmsDesoneradoCTe lets callers reach the relieved amount and code
 * the same way as in the other groups that implement it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms45CTe implements IcmsDesoneradoCTe {

	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;

	@XStreamAlias("vICMSDeson")
	private BigDecimal icmsDesonerado;

	@XStreamAlias("cBenef")
	private String codigoBeneficio;

	public CstICMS getCst() {
		return cst;
	}

	public void setCst(CstICMS cst) {
		this.cst = cst;
	}

	@Override
	public BigDecimal getIcmsDesonerado() {
		return icmsDesonerado;
	}

	@Override
	public void setIcmsDesonerado(BigDecimal icmsDesonerado) {
		this.icmsDesonerado = icmsDesonerado;
	}

	@Override
	public String getCodigoBeneficio() {
		return codigoBeneficio;
	}

	@Override
	public void setCodigoBeneficio(String codigoBeneficio) {
		this.codigoBeneficio = codigoBeneficio;
	}

}
