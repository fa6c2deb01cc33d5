/*
 * Wraps one Confirmacao element, and TcCompNfse1 reuses it to show that a note was cancelled.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelamentoNfse")
public class TcCancelamentoNfse1 {

	private TcConfirmacaoCancelamento1 Confirmacao;

	public TcConfirmacaoCancelamento1 getConfirmacao() {
		return Confirmacao;
	}

	public void setConfirmacao(TcConfirmacaoCancelamento1 confirmacao) {
		Confirmacao = confirmacao;
	}

}
