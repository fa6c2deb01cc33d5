/*
 * Maps Boolean values to element text and back for XStream, picking one of two literals on write
 * and comparing the text against one literal on read.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamBooleanConverter implements Converter {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		writer.setValue(((Boolean) source) ? "" : ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Yields false only when the text equals the compared literal; all other text reads as
		// true.
		return !reader.getValue().equals(""); //$NON-NLS-1$
	}
}
