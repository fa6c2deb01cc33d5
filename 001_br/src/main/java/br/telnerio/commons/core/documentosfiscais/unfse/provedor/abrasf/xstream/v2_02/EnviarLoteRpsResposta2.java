/*
 * Receives the reply to a batch submission under EnviarLoteRpsResposta: the batch number and
 * protocol as text, plus general and batch-specific message lists.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("EnviarLoteRpsResposta")
public class EnviarLoteRpsResposta2 {

	private String NumeroLote;
	/**
	 * Kept as the returned text; a later batch status query sends this value in its Protocolo
	 * field.
	 */
	private String Protocolo;
	private ListaMensagemRetorno ListaMensagemRetorno;
	/**
	 * A separate field from ListaMensagemRetorno, so messages tied to the batch are filled only
	 * from a ListaMensagemRetornoLote element.
	 */
	private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.NumeroLote = numeroLote;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.Protocolo = protocolo;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
		return ListaMensagemRetornoLote;
	}

	public void setListaMensagemRetornoLote(ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
		ListaMensagemRetornoLote = listaMensagemRetornoLote;
	}

}
