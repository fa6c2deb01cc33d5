/*
 * Writes LocalDate values with one pattern chosen at construction: type 1 uses the ItensGNRE
 * pattern, type 2 uses dd/MM/yyyy, and anything else uses yyyy-MM-dd. Reading ignores that choice
 * and picks the pattern from the text itself, so any of the three shapes can be read whatever the
 * configured type. The numbered subclasses only fix the type through the constructor.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class XStreamLocalDateConverter implements Converter {

	/**
	 * Selects the pattern used by marshal only; unmarshal never reads it.
	 */
	private int tipoConversao = 0;

	public XStreamLocalDateConverter(int tipo) {
		tipoConversao = tipo;
	}

	public XStreamLocalDateConverter() {
		this(0);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	private DateTimeFormatter getDateTimeFormatter() {
		return getDateTimeFormatter(this.tipoConversao);
	}

	private DateTimeFormatter getDateTimeFormatter(int tipo) {

		// Any tipo other than 1 or 2 falls back to yyyy-MM-dd.
		if (tipo == 1) {
			return DateTimeFormatter.ofPattern(ItensGNRE.IiIIiiiiiiIiiI(""));

		} else if (tipo == 2) {
			return DateTimeFormatter.ofPattern("dd/MM/yyyy");

		} else {
			return DateTimeFormatter.ofPattern("yyyy-MM-dd");
		}
	}

	private int getTipoConversao(String valor) {

		// Length is tested first, so eight-character text always picks type 1 even if it contains
		// a slash; otherwise a slash picks type 2.
		if (valor.length() == 8) {
			return 1;
		} else if (valor.contains("/")) {
			return 2;
		} else {
			return 0; // Default
		}
	}

	@Override
	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

		// A value that is not a LocalDate throws ClassCastException; a null value reaches format
		// and fails there.
		LocalDate data = (LocalDate) value;

		writer.setValue(getDateTimeFormatter().format(data));
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

		String valor = reader.getValue();

		// Null or empty text yields a null field instead of a parse error.
		if (Util.stringNullOrEmpty(valor)) {
			return null;
		}

		// Only the first ten characters are kept, so any time or offset that follows the date part
		// is discarded before parsing.
		if (valor.length() > 10) {
			valor = valor.substring(0, 10);
		}

		return LocalDate.parse(valor, getDateTimeFormatter(getTipoConversao(valor)));

	}

}
