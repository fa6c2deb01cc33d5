/*
 * Holds the ICMS90 group for XStream XML mapping, the widest group here. It has a reduction
 * percentage, base, rate and value, a granted credit under vCred, and the relieved amount and
 * benefit code exposed through IcmsDesoneradoCTe. The setters accept null, and nothing
 * cross-checks the amounts.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms90CTe implements IcmsDesoneradoCTe {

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
