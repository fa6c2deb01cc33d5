package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes a value through Util.zeroEsquerda using the configured width, and reads element text back
 * with Util.all2Atring followed by Util.string2Integer.
 */
public class XStreamIntegerFormater implements Converter {

	/**
	 * Stays 0 with the no-argument constructor; marshal passes it to zeroEsquerda unchanged.
	 */
	private int tamanho = 0;

	public XStreamIntegerFormater() {
	}

	public XStreamIntegerFormater(int tamanho) {
		this.tamanho = tamanho;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		// A null value writes no text for the element.
		if (value != null) {
			writer.setValue(Util.zeroEsquerda(value, tamanho));
		}
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		return Util.string2Integer(Util.all2Atring(reader.getValue()));
	}

}
