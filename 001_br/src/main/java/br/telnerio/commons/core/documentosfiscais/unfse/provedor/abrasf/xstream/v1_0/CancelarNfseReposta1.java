/*
 * Binds the CancelarNfseReposta root of a cancellation reply: XStream maps each child element onto
 * the field of the same name. Which children are present depends on the reply, and an absent
 * element leaves its field null, so callers test each getter before use.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseReposta")
public class CancelarNfseReposta1 {

	/**
	 * Element names come from these field names, so renaming a field changes which XML element it
	 * matches.
	 */
	private TcCancelamentoNfse1 Cancelamento;
	private TcRetCancelamentoNfse1 RetCancelamento;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCancelamentoNfse1 getCancelamento() {
		return Cancelamento;
	}

	public void setCancelamento(TcCancelamentoNfse1 cancelamento) {
		Cancelamento = cancelamento;
	}

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public TcRetCancelamentoNfse1 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamentoNfse1 retCancelamento) {
		RetCancelamento = retCancelamento;
	}
}
