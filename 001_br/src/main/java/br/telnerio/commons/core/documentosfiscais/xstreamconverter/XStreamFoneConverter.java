/*
 * Writes a phone value as Util.apenasNumeros output. When that output has exactly eleven
 * characters, it drops the first one. Reading returns the element text unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamFoneConverter implements Converter {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

		String fone = Util.apenasNumeros(value.toString());

		// If apenasNumeros yields "11912345678", which is 11 characters, substring(1) writes
		// "1912345678"; outputs of any other length are written as they are.
		if (fone.length() == 11) {
			fone = fone.substring(1);
		}

		writer.setValue(fone);
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		return reader.getValue();

	}

}
