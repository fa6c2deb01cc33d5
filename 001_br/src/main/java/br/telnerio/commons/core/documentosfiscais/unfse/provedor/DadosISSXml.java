/*
 * Mutable holder for one boolean and four BigDecimal values about ISS, set and read through plain
 * accessors; RetornoProvedor carries one of these through setDadosISSXml and getDadosISSXml.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor;

import java.math.BigDecimal;

public class DadosISSXml {

	/**
	 * Defaults to false until setIssRetido is called. The four BigDecimal fields below start as
	 * null, so readers must handle a value that was never set.
	 */
	private boolean issRetido;
	private BigDecimal baseISS;
	private BigDecimal valorISS;
	private BigDecimal aliquotaISS;
	private BigDecimal aliquotaISSRetido;

	public boolean isIssRetido() {
		return issRetido;
	}

	public void setIssRetido(boolean issRetido) {
		this.issRetido = issRetido;
	}

	public BigDecimal getBaseISS() {
		return baseISS;
	}

	public void setBaseISS(BigDecimal baseISS) {
		this.baseISS = baseISS;
	}

	public BigDecimal getValorISS() {
		return valorISS;
	}

	public void setValorISS(BigDecimal valorISS) {
		this.valorISS = valorISS;
	}

	public BigDecimal getAliquotaISS() {
		return aliquotaISS;
	}

	public void setAliquotaISS(BigDecimal aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}

	public BigDecimal getAliquotaISSRetido() {
		return aliquotaISSRetido;
	}

	public void setAliquotaISSRetido(BigDecimal aliquotaISSRetido) {
		this.aliquotaISSRetido = aliquotaISSRetido;
	}
}
