/*
 * Holds the <ChaveNFe> key as four plain strings, so XStream copies the element text in and out
 * without any parsing or validation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ChaveNFe")
public class ChaveNFe {
	/**
	 * Field names double as element names, so renaming a field changes the XML. The same
	 * InscricaoPrestador and RazaoSocialPrestador names recur in ChaveRPS and ConsultaNFSe.
	 */
	private String InscricaoPrestador;
	/**
	 * NumeroNFe is a String, so leading zeros or non-digit characters pass through without numeric
	 * conversion.
	 */
	private String NumeroNFe;
	private String CodigoVerificacao;
	private String RazaoSocialPrestador;

	/**
	 * @return the inscricaoPrestador
	 */
	public String getInscricaoPrestador() {
		return InscricaoPrestador;
	}

	/**
	 * @param inscricaoPrestador
	 *            the inscricaoPrestador to set
	 */
	public void setInscricaoPrestador(String inscricaoPrestador) {
		InscricaoPrestador = inscricaoPrestador;
	}

	/**
	 * @return the numeroNFe
	 */
	public String getNumeroNFe() {
		return NumeroNFe;
	}

	/**
	 * @param numeroNFe
	 *            the numeroNFe to set
	 */
	public void setNumeroNFe(String numeroNFe) {
		NumeroNFe = numeroNFe;
	}

	/**
	 * @return the codigoVerificacao
	 */
	public String getCodigoVerificacao() {
		return CodigoVerificacao;
	}

	/**
	 * @param codigoVerificacao
	 *            the codigoVerificacao to set
	 */
	public void setCodigoVerificacao(String codigoVerificacao) {
		CodigoVerificacao = codigoVerificacao;
	}

	/**
	 * @return the razaoSocialPrestador
	 */
	public String getRazaoSocialPrestador() {
		return RazaoSocialPrestador;
	}

	/**
	 * @param razaoSocialPrestador
	 *            the razaoSocialPrestador to set
	 */
	public void setRazaoSocialPrestador(String razaoSocialPrestador) {
		RazaoSocialPrestador = razaoSocialPrestador;
	}


}
