/*
 * Carries the CST, base, rate and value of the ICMS00 group for XStream XML mapping, with the CST
 * enum passed through XStreamEnumConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms00CTe {

	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;
	
	@XStreamAlias("vBC")
	private BigDecimal base;
		
	@XStreamAlias("pICMS")
	private BigDecimal aliquota;
	
	/**
	 * Stored as set and not computed from base and aliquota, so callers must keep the three
	 * consistent.
	 */
	@XStreamAlias("vICMS")
	private BigDecimal valor;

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
}
