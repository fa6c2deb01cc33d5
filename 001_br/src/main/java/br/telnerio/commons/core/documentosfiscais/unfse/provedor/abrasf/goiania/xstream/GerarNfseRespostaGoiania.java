/*
 * Maps the GerarNfseResposta element returned after issuing. ListaNfse holds the issued notes
 * wrapped as ListaNfseGoiania and ListaMensagemRetorno holds returned messages; a field whose
 * element is absent from the XML is left null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GerarNfseResposta")
public class GerarNfseRespostaGoiania {

	private ListaNfseGoiania ListaNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public ListaNfseGoiania getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfseGoiania listaNfse) {
		ListaNfse = listaNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
