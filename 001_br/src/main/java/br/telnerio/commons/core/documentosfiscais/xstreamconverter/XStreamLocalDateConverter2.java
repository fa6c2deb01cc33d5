/*
 * LocalDate converter preset to type 2, which writes dates as dd/MM/yyyy.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

public class XStreamLocalDateConverter2 extends XStreamLocalDateConverter {

	public XStreamLocalDateConverter2() {
		super(2);
	}

}
