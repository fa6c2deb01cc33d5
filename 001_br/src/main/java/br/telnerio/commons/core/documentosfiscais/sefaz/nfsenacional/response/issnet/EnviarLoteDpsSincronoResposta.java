/*
 * Maps the answer to a synchronous DPS batch send: the batch number and protocol, plus two lists
 * of messages that share the type ListaMensagemRetornoNacional. Values are stored as received and
 * nothing is checked.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The alias names the root element, and each field alias matches a capitalized child element.
 */
@XStreamAlias("EnviarLoteDpsSincronoResposta")
public class EnviarLoteDpsSincronoResposta {

	@XStreamAlias("NumeroLote")
	private String numeroLote;

	@XStreamAlias("Protocolo")
	private String protocolo;

	@XStreamAlias("ListaMensagemRetorno")
	private ListaMensagemRetornoNacional listaMensagemRetorno;

	/**
	 * A separate field holds messages tagged ListaMensagemRetornoLote. A caller looking for errors
	 * must read both lists, and either one stays null when its element is absent.
	 */
	@XStreamAlias("ListaMensagemRetornoLote")
	private ListaMensagemRetornoNacional listaMensagemRetornoLote;

	public String getNumeroLote() {
		return numeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.numeroLote = numeroLote;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public ListaMensagemRetornoNacional getListaMensagemRetorno() {
		return listaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetornoNacional listaMensagemRetorno) {
		this.listaMensagemRetorno = listaMensagemRetorno;
	}

	public ListaMensagemRetornoNacional getListaMensagemRetornoLote() {
		return listaMensagemRetornoLote;
	}

	public void setListaMensagemRetornoLote(ListaMensagemRetornoNacional listaMensagemRetornoLote) {
		this.listaMensagemRetornoLote = listaMensagemRetornoLote;
	}
}
