/*
 * An XStream converter that writes any value as its toString text and reads element text back as a
 * Long.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamStringToLongConverter implements Converter {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		// Accepting every type means it applies to whatever field or class it is registered for.
		return true;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		// A null source writes no text at all.
		if (source != null) {
			writer.setValue(source.toString());
		}
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		final String value = reader.getValue();
		if (value != null) {
			// Text "42" becomes 42L; text such as "12.5" or blank text throws
			// NumberFormatException.
			return Long.parseLong(value.toString());
		}
		return null;
	}
}
