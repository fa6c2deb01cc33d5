/*
 * Sends CPF/CNPJ text through CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico in both directions. Written
 * and read values get the same cleanup, whether they come from the object's toString or from
 * element text.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.util.CPFCNPJ;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamCNPJConverter implements Converter {

	public XStreamCNPJConverter() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		// toString is called directly, so a null value throws NullPointerException instead of
		// writing empty text.
		writer.setValue(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(value.toString()));
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Reading returns the cleaned String, not the original field type.
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(reader.getValue());
	}
}
