/*
 * Maps the <Deducoes> element to a list of Deducao items, each written as a repeated <Deducao>
 * child. The field named Deducoes produces no element of its own.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Deducoes")
public class Deducoes {

	@XStreamImplicit(itemFieldName="Deducao")
	private List<Deducao> Deducoes;

	/**
	 * @return the deducoes
	 */
	public List<Deducao> getDeducoes() {
		return Deducoes;
	}

	/**
	 * @param deducoes
	 *            the deducoes to set
	 */
	public void setDeducoes(List<Deducao> deducoes) {
		Deducoes = deducoes;
	}
}
