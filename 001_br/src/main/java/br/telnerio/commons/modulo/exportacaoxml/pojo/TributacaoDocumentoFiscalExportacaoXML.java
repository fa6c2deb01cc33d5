/*
 * Holds one tax group of a fiscal document export. CFOP, CST and the two ICMS rates are set once
 * and make up the group's keys. The ICMS base, the ICMS and the total start at zero and grow
 * through the soma methods. getChaveTributacao builds the key from all four identifying fields,
 * and getChaveTributacaoDetalhada builds it from CFOP and CST only.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class TributacaoDocumentoFiscalExportacaoXML extends AbstractPojoSimplificado {

	private String cfop;

	private String cst;

	private BigDecimal percentualReducaoIcms;
	private BigDecimal percentualIcms;
	private BigDecimal baseIcms = BigDecimal.ZERO;
	private BigDecimal icms = BigDecimal.ZERO;
	
	private BigDecimal total = BigDecimal.ZERO;
	
	public String getCfop() {
		return cfop;
	}

	// Keeps only the first four characters of the CFOP
	public void setCfop(String cfop) {
		// Null, empty and strings of four characters or fewer are stored unchanged, so "5102A"
		// becomes "5102" but "51" stays "51".
		this.cfop = Util.stringNullOrEmpty(cfop) || cfop.length() <= 4 ? cfop : cfop.substring(0, 4);
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public BigDecimal getPercentualReducaoIcms() {
		return percentualReducaoIcms;
	}

	public void setPercentualReducaoIcms(BigDecimal percentualReducaoIcms) {
		this.percentualReducaoIcms = percentualReducaoIcms;
	}

	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void somaBaseIcms(BigDecimal baseIcms) {
		// This is a running sum, not a setter; a null argument makes BigDecimal.add throw a
		// NullPointerException.
		this.baseIcms = this.baseIcms.add(baseIcms);
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void somaIcms(BigDecimal icms) {
		this.icms = this.icms.add(icms);
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void somaTotal(BigDecimal total) {
		this.total = this.total.add(total);
	}

	public String getChaveTributacao() {
		// A null field is appended as the text "null", so CFOP "5102", CST "00", rate 18 and no
		// reduction give "51020018null".
		return new StringBuilder().insert(0, getCfop()).append(getCst()).append(getPercentualIcms())
				.append(getPercentualReducaoIcms()).toString();
	}

	public String getChaveTributacaoDetalhada() {
		return new StringBuilder().insert(0, getCfop()).append(getCst()).toString();
	}

}
