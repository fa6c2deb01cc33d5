/*
 * Target type that XStream fills when reading a ConsultarNfseRpsResposta reply. The reply carries
 * a single CompNfse or a ListaMensagemRetorno, and each is matched by its field name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsResposta1 {

	/**
	 * Unlike the list-based replies, this holds one invoice directly, with no ListaNfse wrapper.
	 */
	private TcCompNfse1 CompNfse;

	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCompNfse1 getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfse1 nfse) {
		this.CompNfse = nfse;
	}
	

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		this.ListaMensagemRetorno = retorno;
	}
}
