/*
 * Identifies the provider for XStream by CpfCnpj and InscricaoMunicipal under tc:-prefixed element
 * names. TcDadosPrestador1 holds it in an unprefixed IdentificacaoPrestador element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcIdentificacaoPrestador1 {

	/**
	 * The same shared TcCpfCnpj type from the parent package that
	 * TcIdentificacaoIntermediarioServico1 uses.
	 */
	@XStreamAlias("tc:CpfCnpj")
	private TcCpfCnpj CpfCnpj;

	@XStreamAlias("tc:InscricaoMunicipal")
	private String InscricaoMunicipal;

	/**
	 * @return the inscricaoMunicipal
	 */
	public String getInscricaoMunicipal() {
		return this.InscricaoMunicipal;
	}

	/**
	 * @param inscricaoMunicipal
	 *            the inscricaoMunicipal to set
	 */
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.InscricaoMunicipal = inscricaoMunicipal;
	}

	/**
	 * @return the cpfCnpj
	 */
	public TcCpfCnpj getCpfCnpj() {
		return this.CpfCnpj;
	}

	/**
	 * @param cnpj
	 *            the cpfCnpj to set
	 */
	public void setCpfCnpj(TcCpfCnpj cnpj) {
		this.CpfCnpj = cnpj;
	}
}
