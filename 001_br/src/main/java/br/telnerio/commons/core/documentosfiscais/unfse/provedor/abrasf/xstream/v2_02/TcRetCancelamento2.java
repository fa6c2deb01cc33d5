/*
 * Maps a RetCancelamento response: the cancellation data, a list of return messages and a
 * free-text message. Any of these can be absent, and an absent one stays null after reading.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RetCancelamento")
public class TcRetCancelamento2 {
	private TcCancelamentoNfse2 NfseCancelamento;
	/**
	 * The field has the same name as its type. In the setter, the left side of the assignment
	 * resolves to this field, while the parameter's declared type resolves to the class.
	 */
	private ListaMensagemRetorno ListaMensagemRetorno;
	private String Mensagem;

	public TcCancelamentoNfse2 getNfseCancelamento() {
		return NfseCancelamento;
	}

	public void setNfseCancelamento(TcCancelamentoNfse2 nfseCancelamento) {
		NfseCancelamento = nfseCancelamento;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(
			ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

	public String getMensagem() {
		return Mensagem;
	}

	public void setMensagem(String mensagem) {
		Mensagem = mensagem;
	}

}
