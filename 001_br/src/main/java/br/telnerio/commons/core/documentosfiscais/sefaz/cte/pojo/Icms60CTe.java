/*
 * Holds the ICMS60 group for XStream XML mapping: the retained substitution-tax base, rate and
 * value, a granted credit, and the relieved amount and benefit code shared through
 * IcmsDesoneradoCTe. Unlike the ICMS00, ICMS20 and ICMS90 classes, it has no fields of its own for
 * base, rate or value.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms60CTe implements IcmsDesoneradoCTe {

	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;

	@XStreamAlias("vBCSTRet")
	private BigDecimal baseSTRetido;

	@XStreamAlias("vICMSSTRet")
	private BigDecimal valorSTRetido;

	@XStreamAlias("pICMSSTRet")
	private BigDecimal aliquotaSTRetido;

	@XStreamAlias("vCred")
	private BigDecimal valorCreditoOutorgado;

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

	public BigDecimal getBaseSTRetido() {
		return baseSTRetido;
	}

	public void setBaseSTRetido(BigDecimal baseSTRetido) {
		this.baseSTRetido = baseSTRetido;
	}

	public BigDecimal getValorSTRetido() {
		return valorSTRetido;
	}

	public void setValorSTRetido(BigDecimal valorSTRetido) {
		this.valorSTRetido = valorSTRetido;
	}

	public BigDecimal getAliquotaSTRetido() {
		return aliquotaSTRetido;
	}

	public void setAliquotaSTRetido(BigDecimal aliquotaSTRetido) {
		this.aliquotaSTRetido = aliquotaSTRetido;
	}

	public BigDecimal getValorCreditoOutorgado() {
		return valorCreditoOutorgado;
	}

	public void setValorCreditoOutorgado(BigDecimal valorCreditoOutorgado) {
		this.valorCreditoOutorgado = valorCreditoOutorgado;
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
