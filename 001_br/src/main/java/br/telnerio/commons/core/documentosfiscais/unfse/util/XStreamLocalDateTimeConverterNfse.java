/*
 * Extends the inherited LocalDateTime converter, passing 3 to its constructor. It overrides
 * marshal to write the value formatted by the inherited getDateTimeFormatter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.time.LocalDateTime;

public class XStreamLocalDateTimeConverterNfse extends XStreamLocalDateTimeConverter {

	public XStreamLocalDateTimeConverterNfse() {
		super(-(-3));
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		// A source that is not a LocalDateTime fails this cast.
		LocalDateTime ldt = (LocalDateTime)source;
		writer.setValue(this.getDateTimeFormatter().format(ldt));
	}
}
