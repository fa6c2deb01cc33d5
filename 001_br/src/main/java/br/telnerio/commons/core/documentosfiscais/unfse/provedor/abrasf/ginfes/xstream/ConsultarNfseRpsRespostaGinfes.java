/*
 * Response to the NFS-e lookup by RPS, mapped by XStream from ConsultarNfseRpsResposta. Elements
 * absent from the reply leave their field null, so callers test CompNfse and ListaMensagemRetorno
 * for null to tell a returned invoice from returned messages.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaGinfes {

	private TcCompNfse1 CompNfse;

	private ListaMensagemRetorno ListaMensagemRetorno;

	public TcCompNfse1 getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfse1 nfse) {
		CompNfse = nfse;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		ListaMensagemRetorno = retorno;
	}
}
