/*
 * Binds one CompNfse entry: the note itself plus an optional cancellation and an optional
 * substitution. The cancellation is a TcCancelamentoNfse1, whose confirmation holds the original
 * request. The substitution uses the shared TcSubstituicaoNfse type, not a v1_0 one.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcSubstituicaoNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CompNfse")
public class TcCompNfse1 {
	private TcNfse1 Nfse;
	/**
	 * Stays null when the note has not been cancelled, so the field's presence is how callers tell
	 * that it was.
	 */
	private TcCancelamentoNfse1 NfseCancelamento;
	private TcSubstituicaoNfse NfseSubstituicao;

	public TcNfse1 getNfse() {
		return Nfse;
	}

	public void setNfse(TcNfse1 nfse) {
		Nfse = nfse;
	}

	public TcCancelamentoNfse1 getNfseCancelamento() {
		return NfseCancelamento;
	}

	public void setNfseCancelamento(TcCancelamentoNfse1 nfseCancelamento) {
		NfseCancelamento = nfseCancelamento;
	}

	public TcSubstituicaoNfse getNfseSubstituicao() {
		return NfseSubstituicao;
	}

	public void setNfseSubstituicao(TcSubstituicaoNfse nfseSubstituicao) {
		NfseSubstituicao = nfseSubstituicao;
	}
}
