/*
 * Holds the access key of a CTe being annulled and the declaration's emission date, mapped to the
 * chCte and dEmi elements.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

public class DetalhamentoCteAnulacao {

	/**
	 * The alias is chCte with a lowercase "te", unlike the chCTe used by the complemented-CTe and
	 * earlier-document classes. XML element names must match case exactly.
	 */
	@XStreamAlias("chCte")
	private String chaveCte;
	
	/**
	 * XStreamLocalDateConverter converts the dEmi text to and from LocalDate, so that converter's
	 * format decides what the XML must contain.
	 */
	@XStreamAlias("dEmi")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate emissaoDeclaracao;

	/**
	 * @return the chaveCte
	 */
	public String getChaveCte() {
		return chaveCte;
	}

	/**
	 * @param chaveCte the chaveCte to set
	 */
	public void setChaveCte(String chaveCte) {
		this.chaveCte = chaveCte;
	}

	/**
	 * @return the emissaoDeclaracao
	 */
	public LocalDate getEmissaoDeclaracao() {
		return emissaoDeclaracao;
	}

	/**
	 * @param emissaoDeclaracao the emissaoDeclaracao to set
	 */
	public void setEmissaoDeclaracao(LocalDate emissaoDeclaracao) {
		this.emissaoDeclaracao = emissaoDeclaracao;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}
}
