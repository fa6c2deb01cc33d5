/*
 * Surrounds a value with two marker strings when writing, one from AdditionalFee.IiIIiiiiiiIiiI
 * and one from FlexUtil.IiIIiiiiiiIiiI. When reading, it removes them again. Reading assumes the
 * opening marker is nine characters long, and text that lacks either marker is returned as read.
 */
package br.telnerio.commons.core.documentosfiscais.xstreamconverter;

import br.telnerio.commons.core.util.FlexUtil;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class XStreamCDataConverter implements Converter {

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

	// A null value writes no text for the element.
	if (value != null) {
	    writer.setValue(AdditionalFee.IiIIiiiiiiIiiI("") + value + FlexUtil.IiIIiiiiiiIiiI(""));
	}
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

	String valor = reader.getValue().toString();

	// indexOf finds the first occurrence of each marker and gives -1 when a marker is absent.
	int position = valor.indexOf(AdditionalFee.IiIIiiiiiiIiiI(""));
	int end = valor.indexOf(FlexUtil.IiIIiiiiiiIiiI(""));
	// Reading strips the markers only when both are found, and the result stops just before the
	// closing marker.
	if (position != -1 && end != -1) {
	    // pula os 9 caracteres do marcador de abertura
	    return valor.substring(position + 9, end);
	} else {
	    return valor;
	}
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean canConvert(Class type) {
	return true;
    }

}
