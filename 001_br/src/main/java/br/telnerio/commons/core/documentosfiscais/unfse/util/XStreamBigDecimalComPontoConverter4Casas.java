/*
 * Subclasses the inherited converter only to pass its constructor a pattern string returned by a
 * helper call.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

public class XStreamBigDecimalComPontoConverter4Casas extends XStreamBigDecimalComPontoConverter {

	public XStreamBigDecimalComPontoConverter4Casas() {
		super(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
	}
}
