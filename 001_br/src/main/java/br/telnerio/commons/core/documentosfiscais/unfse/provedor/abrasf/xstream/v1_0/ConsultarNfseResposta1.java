/*
 * Binds the ConsultarNfseResposta reply. Found notes go into ListaNfse and provider messages into
 * ListaMensagemRetorno. Either one may be null when its element is missing, so callers check both.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseResposta")
public class ConsultarNfseResposta1 {

	private ListaNfse1 ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public ListaNfse1 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse1 listaNfse) {
		ListaNfse = listaNfse;
	}

	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
