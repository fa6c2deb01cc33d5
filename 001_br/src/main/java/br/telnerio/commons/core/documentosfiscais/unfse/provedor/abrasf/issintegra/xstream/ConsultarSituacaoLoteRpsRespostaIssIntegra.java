/*
 * Maps the ConsultarSituacaoLoteRpsResposta reply: the lot number, its status and any returned
 * messages. The setters do no checks or conversion.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarSituacaoLoteRpsResposta")
public class ConsultarSituacaoLoteRpsRespostaIssIntegra {
	private String NumeroLote;
	/**
	 * Kept as the raw string from the XML and never parsed or validated here, so callers must
	 * interpret the status code themselves.
	 */
	private String Situacao;
	private ListaMensagemRetornoIssIntegra ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(final String numeroLote) {
		NumeroLote = numeroLote;
	}

	public String getSituacao() {
		return Situacao;
	}

	public void setSituacao(final String situacao) {
		Situacao = situacao;
	}

	public ListaMensagemRetornoIssIntegra getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(final ListaMensagemRetornoIssIntegra listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
