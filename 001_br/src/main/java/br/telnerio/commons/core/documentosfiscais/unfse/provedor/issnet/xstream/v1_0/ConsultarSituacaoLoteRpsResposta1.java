/*
 * Target type that XStream fills when reading a ConsultarSituacaoLoteRpsResposta reply. It holds
 * the batch number, its state code as text, and any return messages.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarSituacaoLoteRpsResposta")
public class ConsultarSituacaoLoteRpsResposta1 {

	/**
	 * Situacao is kept as the raw string from the reply and is not parsed into a number or enum
	 * here.
	 */
	private String NumeroLote;
	private String Situacao;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.NumeroLote = numeroLote;
	}

	public String getSituacao() {
		return Situacao;
	}

	public void setSituacao(String situacao) {
		this.Situacao = situacao;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		this.ListaMensagemRetorno = retorno;
	}


	/**
	 * Both static helpers only cast their argument to String: null gives null, and a non-String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
