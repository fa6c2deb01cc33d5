/*
 * Groups one fatura element and a list of dup elements for XStream; the list is filled only by
 * XStream or by the list constructor, as it has no setter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class CobrancaNFE {

	@XStreamAlias("fat")
	private FaturaNFE fatura;		
			
	@XStreamImplicit(itemFieldName="dup")
	private List<DuplicataNFE> duplicatas;

			
	public CobrancaNFE() {
	}


	public CobrancaNFE(List<DuplicataNFE> dups) {
		// Stores the caller's list itself, so later changes to that list show in this object.
		duplicatas = dups;
	}


	/**
	 * @return the duplicatas
	 */
	public List<DuplicataNFE> getDuplicatas() {
		return duplicatas;
	}


	/**
	 * @return the fatura
	 */
	public FaturaNFE getFatura() {
		return fatura;
	}


	/**
	 * @param fatura the fatura to set
	 */
	public void setFatura(FaturaNFE fatura) {
		this.fatura = fatura;
	}	
	
}
