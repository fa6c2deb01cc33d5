/*
 * Wraps a TcInfSubstituicaoNfse together with a version string. versao has no XStreamAsAttribute,
 * so it is written as a child element, unlike the Id attribute of the wrapped type.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubstituicaoNfse")
public class TcSubstituicaoNfse {
	private TcInfSubstituicaoNfse SubstituicaoNfse;
	private String versao;
	
	public TcInfSubstituicaoNfse getSubstituicaoNfse() {
		return SubstituicaoNfse;
	}
	public void setSubstituicaoNfse(TcInfSubstituicaoNfse substituicaoNfse) {
		SubstituicaoNfse = substituicaoNfse;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
}
