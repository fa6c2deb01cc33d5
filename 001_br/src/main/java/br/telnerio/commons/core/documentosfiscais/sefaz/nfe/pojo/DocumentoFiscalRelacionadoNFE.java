/*
 * Collects the references an NF-e can make to other fiscal documents: another NF-e key, a
 * referenced paper invoice (refNF), a rural producer invoice (refNFP), a CT-e key and a fiscal
 * coupon (refECF). Each reference lives in its own field with a plain getter and setter, and
 * XStream serializes it under the alias on that field. Nothing here limits how many references are
 * filled at once, so any such rule is up to the callers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DocumentoFiscalRelacionadoNFE {

	@XStreamAlias(value = "")
	private String chavenfeRelacionada;
	/*
	Chave de acesso de outra NF-e a que a NF-e está sendo referenciada
	*/
	
	@XStreamAlias(value = "refNF")
	private NotaFiscalReferenciadaNFE	notaFiscalReferenciadaNFE;

	@XStreamAlias(value = "refNFP")
	private NotaFiscalProdutorRuralNFE notaFiscalProdutorRuralNFE;
	
	@XStreamAlias(value = "")
	private String chaveCteReferenciado;
	/*
	Chave de acesso do CT-e referenciado.
	*/
	
	@XStreamAlias(value = "refECF")
	private CupomFiscalReferenciadoNFE cupomFiscalReferenciadoNFE;

	/* GETTERS AND SETTERS  */

	public String getChavenfeRelacionada() {
		return chavenfeRelacionada;
	}

	public void setChavenfeRelacionada(String chavenfeRelacionada) {
		this.chavenfeRelacionada = chavenfeRelacionada;
	}

	/**
	 * The accessors are ordered differently from the fields, but each one reads or writes only its
	 * own field.
	 */
	public NotaFiscalProdutorRuralNFE getNotaFiscalProdutorRuralNFE() {
		return notaFiscalProdutorRuralNFE;
	}

	public void setNotaFiscalProdutorRuralNFE(
			NotaFiscalProdutorRuralNFE notaFiscalProdutorRuralNFE) {
		this.notaFiscalProdutorRuralNFE = notaFiscalProdutorRuralNFE;
	}
	
	public CupomFiscalReferenciadoNFE getCupomFiscalReferenciadoNFE() {
		return cupomFiscalReferenciadoNFE;
	}

	public void setCupomFiscalReferenciadoNFE(
			CupomFiscalReferenciadoNFE cupomFiscalReferenciadoNFE) {
		this.cupomFiscalReferenciadoNFE = cupomFiscalReferenciadoNFE;
	}

	public NotaFiscalReferenciadaNFE getNotaFiscalReferenciadaNFE() {
		return notaFiscalReferenciadaNFE;
	}

	public void setNotaFiscalReferenciadaNFE(NotaFiscalReferenciadaNFE notaFiscalReferenciadaNFE) {
		this.notaFiscalReferenciadaNFE = notaFiscalReferenciadaNFE;
	}

	public String getChaveCteReferenciado() {
		return chaveCteReferenciado;
	}

	public void setChaveCteReferenciado(String chaveCteReferenciado) {
		this.chaveCteReferenciado = chaveCteReferenciado;
	}
	
	
}
