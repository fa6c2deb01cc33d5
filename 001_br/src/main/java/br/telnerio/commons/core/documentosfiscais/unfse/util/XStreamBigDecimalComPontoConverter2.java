/*
 * Follows the same write and read path as XStreamBigDecimalComPontoConverter, but takes a fixed
 * pattern from ParametrosUnirConta and has no empty-text check on reading.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class XStreamBigDecimalComPontoConverter2 implements Converter {

   private DecimalFormat formatoNumero;

   public XStreamBigDecimalComPontoConverter2()
   {
      DecimalFormatSymbols dfs = new DecimalFormatSymbols();
      dfs.setDecimalSeparator('.');
      dfs.setGroupingSeparator(',');

      this.formatoNumero = new DecimalFormat(ParametrosUnirConta.IiIIiiiiiiIiiI(""), dfs);
   }

   @Override
   public boolean canConvert(Class type)
   {
      // Always true, so marshal's cast throws ClassCastException for any value that is not a
      // BigDecimal.
      return -(-1) != 0;
   }

   @Override
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context)
   {
      writer.setValue(formatoNumero.format(((BigDecimal) value)));
   }

   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
   {
      // Empty text or grouping commas make new BigDecimal throw NumberFormatException; the
      // DecimalFormat plays no part in reading.
      return new BigDecimal(reader.getValue());
   }
}
