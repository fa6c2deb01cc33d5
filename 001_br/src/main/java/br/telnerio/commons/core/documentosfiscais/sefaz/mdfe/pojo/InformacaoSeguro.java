/*
 * Models an insurance block with two nested objects, a policy number and a repeated list of nAver
 * values, all bound to XML by XStream aliases.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@SuppressWarnings("unused")
public class InformacaoSeguro {

	@XStreamAlias("infResp")
	private InformacaoResponsavelSeguro informacaoResponsavelSeguro;

	@XStreamAlias("infSeg")
	private InformacaoSeguradora informacaoSeguradora;

	@XStreamAlias("nApol")
	private String numeroApolice;

	/**
	 * As an implicit list, each string becomes its own nAver element directly under this block
	 * with no wrapper element, and a null list writes no nAver elements.
	 */
	@XStreamImplicit(itemFieldName = "nAver")
	private List<String> averbacoes;

	public InformacaoResponsavelSeguro getInformacaoResponsavelSeguro() {
		return informacaoResponsavelSeguro;
	}

	public void setInformacaoResponsavelSeguro(InformacaoResponsavelSeguro informacaoResponsavelSeguro) {
		this.informacaoResponsavelSeguro = informacaoResponsavelSeguro;
	}

	public InformacaoSeguradora getInformacaoSeguradora() {
		return informacaoSeguradora;
	}

	public void setInformacaoSeguradora(InformacaoSeguradora informacaoSeguradora) {
		this.informacaoSeguradora = informacaoSeguradora;
	}

	public String getNumeroApolice() {
		return numeroApolice;
	}

	public void setNumeroApolice(String numeroApolice) {
		this.numeroApolice = numeroApolice;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object.
	 */
	public List<String> getAverbacoes() {
		return averbacoes;
	}

	public void setAverbacoes(List<String> averbacoes) {
		this.averbacoes = averbacoes;
	}


	/**
	 * Casts the argument to String. Null passes through, and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI.
	 */
	public static String ofuscado(Object texto) {
		return (String) texto;
	}

	/**
	 * Performs the same cast as IiIIiiiiiiIiiI.
	 */
	public static String concat(Object texto) {
		return (String) texto;
	}
}
