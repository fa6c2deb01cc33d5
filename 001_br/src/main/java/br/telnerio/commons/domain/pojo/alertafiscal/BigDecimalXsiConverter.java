/*
 * XStream converter that writes BigDecimal values through a DecimalFormat using '.' as the decimal
 * separator and ',' as the grouping separator, and reads element text back with the BigDecimal
 * string constructor.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BigDecimalXsiConverter implements Converter {

    private DecimalFormat formatoNumero;

    public BigDecimalXsiConverter() {
        final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator(',');
        // The pattern comes from RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI on an empty literal;
        // the symbols set above decide which separator characters appear in the output.
        formatoNumero = new DecimalFormat(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), decimalFormatSymbols);
    }

    /**
     * Returns true for every class, so it accepts any type it is registered for; marshal then
     * casts the value to BigDecimal.
     */
    @Override
    public boolean canConvert(final Class c) {
        return true;
    }

    @Override
    public void marshal(final Object value, final HierarchicalStreamWriter writer, final MarshallingContext context) {
        writer.setValue(formatoNumero.format((BigDecimal) value));
    }

    @Override
    public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
        // Empty or null text maps to null. Other text must be plain BigDecimal syntax: 1234.50
        // parses, but a value containing a ',' grouping separator throws NumberFormatException.
        if (!Util.stringNullOrEmpty(reader.getValue())) {
            return new BigDecimal(reader.getValue());
        } else {
            return null;
        }
    }
}
