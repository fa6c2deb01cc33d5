/*
 * Converts BigDecimal values to and from XML text like the comma converter. It formats with a
 * comma decimal separator and a pattern from a helper call, and reads through
 * Util.string2BigDecimal.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class XStreamBigDecimalComVirgulaConverter2 implements Converter {

	private DecimalFormat formatoNumero;

	public XStreamBigDecimalComVirgulaConverter2() {
		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setDecimalSeparator(',');
		// The grouping separator is the null character rather than a dot; apart from where the
		// pattern comes from, this is the setup difference from the comma converter.
		simbolos.setGroupingSeparator('\0');
		this.formatoNumero = new DecimalFormat(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), simbolos); //$NON-NLS-1$
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class type) {
		return true;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		BigDecimal bdValor = (BigDecimal) source;
		String str = formatoNumero.format(bdValor);

		writer.setValue(str);
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		return Util.string2BigDecimal(reader.getValue());
	}
}
