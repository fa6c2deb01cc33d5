/*
 * Holds the IBS and CBS credit reversal amounts as BigDecimal. The class has no root alias, so its
 * element name comes from the field that embeds it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class EstornoCredito {

	@XStreamAlias("vIBSEstCred")
	private BigDecimal valorIbs;
	@XStreamAlias("vCBSEstCred")
	private BigDecimal valorCbs;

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
