/*
 * XStream-mapped holder of a presumed credit code, rate and value, with the same element names as
 * GCbsCredPresNFE. Only the parent field it is declared in tells the two apart, so swapping the
 * parent's field types would swap the groups.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * gIBS group of gCredPres: the presumed credit code, its rate and its value.
 */
public class GIbsCredPresNFE {

	@XStreamAlias("cCredPres")
	private String codigoCredPres;

	@XStreamAlias("pCredPres")
	private BigDecimal percentual;

	@XStreamAlias("vCredPres")
	private BigDecimal valor;

	public String getCodigoCredPres() {
		return codigoCredPres;
	}

	public void setCodigoCredPres(String codigoCredPres) {
		this.codigoCredPres = codigoCredPres;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
