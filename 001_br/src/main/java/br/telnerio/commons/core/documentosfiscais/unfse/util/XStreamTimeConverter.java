/*
 * Converts date-time values for XStream: marshal formats a LocalDateTime and unmarshal parses
 * text, each with a pattern from a separate helper call.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.time.LocalDateTime;

import evlarix.microterminal.ListagemItemConta;

public class XStreamTimeConverter implements Converter {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		// The source must be a LocalDateTime. Because canConvert accepts everything, any other
		// type, including LocalDate, fails this cast.
		writer.setValue(Util.formataDataHora((LocalDateTime) source, ListagemItemConta.IiIIiiiiiiIiiI(""))); //$NON-NLS-1$
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Parses through DataHoraFactory.string2LocalDate. Its pattern must match the one used in
		// marshal for a written value to read back.
		return DataHoraFactory.string2LocalDate(reader.getValue(), ContatoClienteREST.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
	}
}
