/*
 * Maps the ConsultarLoteRpsResposta reply to two fields: the list of NFS-e documents in the lot
 * and any returned messages. An element absent from the XML leaves its field null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ListaNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarLoteRpsResposta")
public class ConsultarLoteRpsRespostaIssIntegra {

	/**
	 * Capitalised to match the element name XStream binds it to.
	 */
	private ListaNfse1 ListaNfse;
	private ListaMensagemRetornoIssIntegra ListaMensagemRetorno;

	public ListaNfse1 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse1 listaNfse) {
		ListaNfse = listaNfse;
	}

	public ListaMensagemRetornoIssIntegra getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetornoIssIntegra listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
