/*
 * Maps the ConsultarNfseRpsResposta XML element onto a plain bean that XStream reads a query
 * response into. The response can carry a composed NFS-e under CompNfse and returned messages
 * under ListaMensagemRetorno, each read from a child element named after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaGoiania {
	private TcCompNfseGoiania CompNfse;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCompNfseGoiania getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfseGoiania compNfse) {
		CompNfse = compNfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}


}
