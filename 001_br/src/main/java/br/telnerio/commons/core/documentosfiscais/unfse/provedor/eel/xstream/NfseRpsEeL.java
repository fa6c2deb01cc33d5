/*
 * Maps an nfeRpsNotaFiscal XML element. It holds the note id, the NFS-e number, the RPS number and
 * the situation as strings, with no parsing or validation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("nfeRpsNotaFiscal")
public class NfseRpsEeL {
	/**
	 * idNota is read from or written to an attribute of nfeRpsNotaFiscal. The three fields below
	 * it are child elements instead.
	 */
	@XStreamAsAttribute
	private String idNota;
	private String numero;
	private String rpsNumero;
	private String situacao;

	public String getIdNota() {
		return idNota;
	}

	public void setIdNota(String idNota) {
		this.idNota = idNota;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getRpsNumero() {
		return rpsNumero;
	}

	public void setRpsNumero(String rpsNumero) {
		this.rpsNumero = rpsNumero;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
}
