/*
 * Maps one CompNfse element, the unit repeated in ListaNfseGoiania and held singly by
 * ConsultarNfseRpsRespostaGoiania. The issued note goes in Nfse, and cancellation and substitution
 * data, when the XML carries them, go in NfseCancelamento and NfseSubstituicao.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcSubstituicaoNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCancelamentoNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CompNfse")
public class TcCompNfseGoiania {

	/**
	 * None of these three fields has an alias, so XStream uses the capitalized field names as the
	 * element names; renaming a field changes the XML it matches.
	 */
	private TcNfseGoiania Nfse;
	private TcCancelamentoNfse2 NfseCancelamento;
	private TcSubstituicaoNfse NfseSubstituicao;


	public TcNfseGoiania getNfse() {
		return Nfse;
	}

	public void setNfse(TcNfseGoiania nfse) {
		Nfse = nfse;
	}

	public TcCancelamentoNfse2 getNfseCancelamento() {
		return NfseCancelamento;
	}

	public void setNfseCancelamento(TcCancelamentoNfse2 nfseCancelamento) {
		NfseCancelamento = nfseCancelamento;
	}

	public TcSubstituicaoNfse getNfseSubstituicao() {
		return NfseSubstituicao;
	}

	public void setNfseSubstituicao(TcSubstituicaoNfse nfseSubstituicao) {
		NfseSubstituicao = nfseSubstituicao;
	}

}
