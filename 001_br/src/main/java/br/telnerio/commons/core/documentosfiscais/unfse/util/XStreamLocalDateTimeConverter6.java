/*
 * Passes 6 to the inherited LocalDateTime converter's constructor and makes getTipoConversao
 * return 6 whatever format is given.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

public class XStreamLocalDateTimeConverter6 extends XStreamLocalDateTimeConverter {

	public XStreamLocalDateTimeConverter6() {
		super(0x3E & 0x47);
	}

	@Override
	protected int getTipoConversao(String formatoInicial) {
		return 0x4F & 0x36;
	}
}
