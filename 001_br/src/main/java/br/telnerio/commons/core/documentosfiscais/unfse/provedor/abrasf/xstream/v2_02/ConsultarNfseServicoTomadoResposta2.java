/*
 * Receives the reply to a query for services taken, read from a ConsultarNfseResposta element,
 * with the list of notes and any return messages.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseResposta")
public class ConsultarNfseServicoTomadoResposta2 {

	private ListaNfse2 ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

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

}
