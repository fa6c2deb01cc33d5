/*
 * Root NFSE element, pairing one IDENTIFICACAO block with one NOTAS block.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NFSE")
public class NFSEIssOnline {

	/**
	 * The field aliases tie the lower-case Java fields to the upper-case element names; without
	 * them XStream would look for elements named after the fields.
	 */
	@XStreamAlias("IDENTIFICACAO")
	private IdentificacaoIssOnline identificacao;

	@XStreamAlias("NOTAS")
	private NotasIssOnline notas;

	public IdentificacaoIssOnline getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(IdentificacaoIssOnline identificacao) {
		this.identificacao = identificacao;
	}

	public NotasIssOnline getNotas() {
		return notas;
	}

	public void setNotas(NotasIssOnline notas) {
		this.notas = notas;
	}

}
