/*
 * XStream binding for the CancelarNfseResposta reply. It holds a cancellation result and a list of
 * return messages, and each is read from a child element named exactly after its field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcRetCancelamento2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseRespostaTecnos {

	private TcRetCancelamento2 RetornoCancelamento;

	/**
	 * Both the wrapper element and each message inside it are named MensagemRetorno, so the
	 * messages sit one level deeper inside an element with the same name.
	 */
	private ListaMensagemRetornoTecnos MensagemRetorno;

	public TcRetCancelamento2 getRetornoCancelamento() {
		return RetornoCancelamento;
	}

	public void setRetornoCancelamento(TcRetCancelamento2 retornoCancelamento) {
		RetornoCancelamento = retornoCancelamento;
	}

	public ListaMensagemRetornoTecnos getMensagemRetorno() {
		return MensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetornoTecnos mensagemRetorno) {
		MensagemRetorno = mensagemRetorno;
	}

	
}
