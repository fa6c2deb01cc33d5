/*
 * Reads the RetCancelamento element of a cancellation answer into one TcCancelamentoNfse1, and has
 * the same two String-casting helpers as TcInfPedidoCancelamento1.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * RetCancelamento of the cancellation answer: the cancellation of the Nfse.
 */
@XStreamAlias("RetCancelamento")
public class TcRetCancelamentoNfse1 {

	/**
	 * This field has no alias, so the child element must be named NfseCancelamento exactly.
	 */
	private TcCancelamentoNfse1 NfseCancelamento;

	public TcCancelamentoNfse1 getNfseCancelamento() {
		return NfseCancelamento;
	}

	public void setNfseCancelamento(TcCancelamentoNfse1 nfseCancelamento) {
		this.NfseCancelamento = nfseCancelamento;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
