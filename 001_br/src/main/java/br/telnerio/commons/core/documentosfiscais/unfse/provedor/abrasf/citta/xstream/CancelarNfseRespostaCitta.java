/*
 * XStream mapping for a cancellation response: the class alias names the root element, and each
 * field maps to a child element with the same capitalised name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcRetCancelamento2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("CancelarNfseResponse")
public class CancelarNfseRespostaCitta {

	private TcRetCancelamento2 RetCancelamento;
	private List<ListaMensagemRetornoCitta> ListaMensagemRetorno;

	public TcRetCancelamento2 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamento2 retCancelamento) {
		this.RetCancelamento = retCancelamento;
	}

	public List<ListaMensagemRetornoCitta> getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(List<ListaMensagemRetornoCitta> listaMensagemRetorno) {
		this.ListaMensagemRetorno = listaMensagemRetorno;
	}

}
