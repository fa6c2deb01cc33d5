/*
 * A boolean converter like the plain one, except that its true text comes from
 * TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI; matching is case-insensitive.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;

import com.thoughtworks.xstream.converters.basic.BooleanConverter;

public class XStreamUnicoBooleanVFConverter extends BooleanConverter {

	public XStreamUnicoBooleanVFConverter() {
		super(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "", false);
	}

}
