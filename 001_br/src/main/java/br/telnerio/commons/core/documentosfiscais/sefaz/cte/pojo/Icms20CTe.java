/*
 * Holds the ICMS20 group for XStream XML mapping. It adds a base-reduction percentage, a relieved
 * ICMS amount and a benefit code to the base, rate and value. Through IcmsDesoneradoCTe, code that
 * handles relieved ICMS can read and write vICMSDeson and cBenef without knowing the concrete
 * group.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms20CTe implements IcmsDesoneradoCTe {

	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;
	
	@XStreamAlias("pRedBC")
	private BigDecimal percentualReducaoBase;

	@XStreamAlias("vBC")
	private BigDecimal base;

	@XStreamAlias("pICMS")
	private BigDecimal aliquota;

	@XStreamAlias("vICMS")
	private BigDecimal valor;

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

	public BigDecimal getBase() {
		return base;
	}

	public void setBase(BigDecimal base) {
		this.base = base;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}
	
	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		this.percentualReducaoBase = percentualReducaoBase;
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
