/*
 * Holds the CancelarNfseResposta XML reply parsed by XStream: the cancellation details, the
 * cancellation return data and any returned messages, each as a plain field with a getter and
 * setter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCancelamentoNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcRetCancelamentoNfse1;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseRespostaIssIntegra {

	/**
	 * Field names start with a capital letter because XStream uses field names as child element
	 * names by default. Renaming one changes which element it binds to.
	 */
	private TcCancelamentoNfse1 Cancelamento;
	private TcRetCancelamentoNfse1 RetCancelamento;
	private ListaMensagemRetornoIssIntegra ListaMensagemRetorno;

	public TcCancelamentoNfse1 getCancelamento() {
		return Cancelamento;
	}

	public void setCancelamento(TcCancelamentoNfse1 cancelamento) {
		Cancelamento = cancelamento;
	}

	public ListaMensagemRetornoIssIntegra getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetornoIssIntegra listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public TcRetCancelamentoNfse1 getRetCancelamento() {
		return RetCancelamento;
	}

	public void setRetCancelamento(TcRetCancelamentoNfse1 retCancelamento) {
		RetCancelamento = retCancelamento;
	}
}
