/*
 * Maps a CancelamentoNfse element holding one Confirmacao child, whose field name matches the
 * element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelamentoNfse")
public class TcCancelamentoNfse1 {

	private TcConfirmacaoCancelamento1 Confirmacao;

	public TcConfirmacaoCancelamento1 getConfirmacao() {
		return Confirmacao;
	}

	public void setConfirmacao(TcConfirmacaoCancelamento1 cancelamento) {
		this.Confirmacao = cancelamento;
	}

}
