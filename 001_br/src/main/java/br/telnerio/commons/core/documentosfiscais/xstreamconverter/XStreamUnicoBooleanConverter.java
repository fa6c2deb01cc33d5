/*
 * An XStream boolean converter whose true and false texts are fixed in the constructor, matched
 * case-insensitively.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import com.thoughtworks.xstream.converters.basic.BooleanConverter;

public class XStreamUnicoBooleanConverter extends BooleanConverter {

	public XStreamUnicoBooleanConverter() {
		super("", "", false);
	}

}
