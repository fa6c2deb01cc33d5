/*
 * LocalDate converter preset to type 1, which writes with the ItensGNRE pattern.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

public class XStreamLocalDateConverter1 extends XStreamLocalDateConverter {

	public XStreamLocalDateConverter1() {
		super(1);
	}

}
