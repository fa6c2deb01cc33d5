/*
 * Describes the IdentificacaoIntermediarioServico XML block for XStream. It carries the
 * intermediary's company name, CPF/CNPJ, its indicator and the municipal registration, each as a
 * child element named after its field. It also has one static helper that only casts.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoIntermediarioServico")
public class TcIdentificacaoIntermediarioServico {
	private String RazaoSocial;

	private String CpfCnpj;

	private String IndicacaoCpfCnpj;

	private String InscricaoMunicipal;

	public String getRazaoSocial() {
		return RazaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		RazaoSocial = razaoSocial;
	}

	public String getCpfCnpj() {
		return CpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}

	public String getIndicacaoCpfCnpj() {
		return IndicacaoCpfCnpj;
	}

	public void setIndicacaoCpfCnpj(String indicacaoCpfCnpj) {
		IndicacaoCpfCnpj = indicacaoCpfCnpj;
	}

	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}


	/**
	 * Returns texto cast to String, unchanged. Null yields null, and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
