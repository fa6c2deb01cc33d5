/*
 * Holds the ICMSSN group in two fields, a CstICMS read and written through XStreamEnumConverter
 * and the indSN indicator, each bound by @XStreamAlias.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * ICMSSN group: issuer under the Simples Nacional, with its indicator (1 = yes).
 */
public class IcmsSNCTe {

	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstICMS cst;

	/**
	 * Boxed Integer, so the indicator can stay unset, which is different from holding zero; no
	 * check limits the values it may take.
	 */
	@XStreamAlias("indSN")
	private Integer indicadorSimplesNacional;

	public CstICMS getCst() {
		return cst;
	}

	public void setCst(CstICMS cst) {
		this.cst = cst;
	}

	public Integer getIndicadorSimplesNacional() {
		return indicadorSimplesNacional;
	}

	public void setIndicadorSimplesNacional(Integer indicadorSimplesNacional) {
		this.indicadorSimplesNacional = indicadorSimplesNacional;
	}
}
