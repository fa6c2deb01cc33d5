/*
 * Receives the reply to a lookup by RPS: a single composed note and any return messages, under
 * ConsultarNfseRpsResposta.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsResposta2 {

	private TcCompNfse2 CompNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCompNfse2 getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfse2 compNfse) {
		this.CompNfse = compNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
