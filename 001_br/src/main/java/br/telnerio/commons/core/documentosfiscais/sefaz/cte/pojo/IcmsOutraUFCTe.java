/*
 * Holds the ICMSOutraUF values with @XStreamAlias bindings. It implements IcmsDesoneradoCTe, so
 * code that handles relieved ICMS can read and set vICMSDeson and cBenef through that interface
 * without knowing which ICMS group it holds.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * ICMSOutraUF group: ICMS due to the state where the service starts. Fields are written in
 * declaration order and null fields produce no element.
 */
public class IcmsOutraUFCTe implements IcmsDesoneradoCTe {

	/**
	 * CST goes through XStreamEnumConverter rather than XStream's default enum handling, so that
	 * converter decides the text written for and read into the CstICMS constant.
	 */
	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;

	/**
	 * The reduction percentage is stored as given; nothing checks that the base below reflects it.
	 */
	@XStreamAlias("pRedBCOutraUF")
	private BigDecimal percentualReducaoBase;

	@XStreamAlias("vBCOutraUF")
	private BigDecimal base;

	@XStreamAlias("pICMSOutraUF")
	private BigDecimal aliquota;

	@XStreamAlias("vICMSOutraUF")
	private BigDecimal valor;

	/**
	 * vICMSDeson and cBenef come after the group's own values and back the IcmsDesoneradoCTe
	 * methods further down.
	 */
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

	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}

	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		this.percentualReducaoBase = percentualReducaoBase;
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
