/*
 * Receives the reply to a batch status query: the batch situation, the list of issued notes, and
 * two message lists, one general and one specific to the batch.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsResposta2 {

	/**
	 * Kept as the raw text of the Situacao element; nothing here parses or checks it.
	 */
	private String Situacao;
	private ListaNfse2 ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;
	private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;

	public String getSituacao() {
		return Situacao;
	}

	public void setSituacao(String situacao) {
		this.Situacao = situacao;
	}

	public ListaNfse2 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse2 listaNfse) {
		this.ListaNfse = listaNfse;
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
