/*
 * Writes a value upper-cased. The exact text ISENTO is kept as is, and anything else is reduced to
 * Util.apenasNumeros output. Reading returns the raw element text.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamIEConverter implements Converter {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

		String conteudo = value.toString().toUpperCase();

		// Upper-casing first means "isento" or "Isento" also match; the comparison is exact, so
		// surrounding spaces prevent the match and the text gets digit-filtered.
		if (!conteudo.equals("ISENTO")) {
			conteudo = Util.apenasNumeros(conteudo);
		}

		writer.setValue(conteudo);
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		return reader.getValue();

	}

}
