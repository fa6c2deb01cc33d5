/*
 * Holds the imp group of a CT-e: the ICMS group, the optional ICMSUFFim and IBSCBS groups and two
 * totals, each bound to its element by @XStreamAlias. The IBSCBS type is reused from the NF-e pojo
 * package.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IBSCBS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * imp group of a CT-e. Fields are written in declaration order and null fields produce no element.
 */
public class ImpostoCTe {

	@XStreamAlias("ICMS")
	private IcmsCTe icms;

	/**
	 * The totals vTotTrib and vTotDFe are stored as the caller gives them; nothing sums them from
	 * the groups in this class.
	 */
	@XStreamAlias("vTotTrib")
	private BigDecimal valorTotalTributos;

	@XStreamAlias("infAdFisco")
	private String informacaoAdicionalFisco;

	/**
	 * The ICMSUFFim group is a separate IcmsDifalCTe object, so the caller sets it only when that
	 * sharing applies.
	 */
	@XStreamAlias("ICMSUFFim")
	private IcmsDifalCTe difal;

	@XStreamAlias("IBSCBS")
	private IBSCBS ibsCbs;

	@XStreamAlias("vTotDFe")
	private BigDecimal valorTotalDFe;

	public IcmsCTe getIcms() {
		return icms;
	}

	public void setIcms(IcmsCTe icms) {
		this.icms = icms;
	}

	public BigDecimal getValorTotalTributos() {
		return valorTotalTributos;
	}

	public void setValorTotalTributos(BigDecimal valorTotalTributos) {
		this.valorTotalTributos = valorTotalTributos;
	}

	public String getInformacaoAdicionalFisco() {
		return informacaoAdicionalFisco;
	}

	public void setInformacaoAdicionalFisco(String informacaoAdicionalFisco) {
		this.informacaoAdicionalFisco = informacaoAdicionalFisco;
	}

	public IcmsDifalCTe getDifal() {
		return difal;
	}

	public void setDifal(IcmsDifalCTe difal) {
		this.difal = difal;
	}

	public IBSCBS getIbsCbs() {
		return ibsCbs;
	}

	public void setIbsCbs(IBSCBS ibsCbs) {
		this.ibsCbs = ibsCbs;
	}

	public BigDecimal getValorTotalDFe() {
		return valorTotalDFe;
	}

	public void setValorTotalDFe(BigDecimal valorTotalDFe) {
		this.valorTotalDFe = valorTotalDFe;
	}
}
