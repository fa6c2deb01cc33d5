/*
 * Holds the cancellation reply that XStream reads from a CancelarNfseResposta element: a
 * cancellation result and a list of return messages.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseResposta2 {

	/**
	 * XStream matches child elements by field name, so a RetCancelamento element fills this field.
	 */
	private TcRetCancelamento2 RetCancelamento;
	/**
	 * Same type as RetCancelamento but a separate field with its own accessors; only an element
	 * named tcRetCancelamento fills it.
	 */
	private TcRetCancelamento2 tcRetCancelamento;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcRetCancelamento2 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamento2 retCancelamento) {
		RetCancelamento = retCancelamento;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	/**
	 * @return the tcRetCancelamento
	 */
	public TcRetCancelamento2 getTcRetCancelamento() {
		return tcRetCancelamento;
	}

	/**
	 * @param tcRetCancelamento the tcRetCancelamento to set
	 */
	public void setTcRetCancelamento(TcRetCancelamento2 tcRetCancelamento) {
		this.tcRetCancelamento = tcRetCancelamento;
	}

}
