/*
 * Configures the inherited LocalDateTime converter by passing 2, the value of 1 ^ 3, to its
 * constructor.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

public class XStreamLocalDateTimeConverter2 extends XStreamLocalDateTimeConverter {

	public XStreamLocalDateTimeConverter2() {
		super(1 ^ 3);
	}
}
