/*
 * Carries a gCredito element for XStream: the item number as the nItem attribute, and IBS and CBS
 * credit amounts as vCredIBS and vCredCBS, through plain getters and setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gCredito")
public class GCreditoNFE {

	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	/**
	 * The XML names come from the aliases, so the Java fields can be renamed without changing the
	 * XML.
	 */
	@XStreamAlias("vCredIBS")
	private BigDecimal valorIbs;

	@XStreamAlias("vCredCBS")
	private BigDecimal valorCbs;

	public Integer getNItem() {
		return nItem;
	}

	public void setNItem(Integer nItem) {
		this.nItem = nItem;
	}

	public BigDecimal getValorIbs() {
		return valorIbs;
	}

	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	public BigDecimal getValorCbs() {
		return valorCbs;
	}

	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

}
