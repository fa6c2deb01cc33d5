/*
 * Maps the ConsultarNfseRpsResposta reply, keeping the NFS-e found for an RPS and any returned
 * messages, through getters and setters only.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "ConsultarNfseRpsResposta")
public class ConsultarNfseRpsRespostaIssIntegra {

	private TcCompNfse1 CompNfse;
	/**
	 * Binds an element named ComplNfse, separate from CompNfse though of the same type. Each field
	 * is filled only when its own element is present, so a caller reading one may find it null
	 * while the other is set.
	 */
	private TcCompNfse1 ComplNfse;
	private ListaMensagemRetornoIssIntegra ListaMensagemRetorno;

	public TcCompNfse1 getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfse1 compNfse) {
		CompNfse = compNfse;
	}

	public TcCompNfse1 getComplNfse() {
		return ComplNfse;
	}

	public void setComplNfse(TcCompNfse1 complNfse) {
		ComplNfse = complNfse;
	}

	public ListaMensagemRetornoIssIntegra getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetornoIssIntegra listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
