/*
 * Maps an Infisc inutilizado element: the number, series, protocol, situation and reason of a
 * voided number, each as text under an element named after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("inutilizado")
public class InutilizadoInfisc {

	/**
	 * Number and series are strings, so leading zeros survive a round trip.
	 */
	private String numero;

	private String serie;

	private String protocolo;

	/**
	 * The situation is plain text; this class neither checks nor interprets its value.
	 */
	private String situacao;

	private String motivo;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
