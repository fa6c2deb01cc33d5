/*
 * Mutable bean bound by XStream to the vehicle group of the NF-e transport section, with plate,
 * state and RNTC each tied to its element through @XStreamAlias.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Vehicle that carries the goods (veicTransp).
 */
public class VeiculoTransportadoraNFE {

	@XStreamAlias("placa")
	private String placa;

	@XStreamAlias("UF")
	private String uf;

	@XStreamAlias("RNTC")
	private String rntc;

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getRntc() {
		return rntc;
	}

	public void setRntc(String rntc) {
		this.rntc = rntc;
	}
}
