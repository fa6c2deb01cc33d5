/*
 * XStream converter that writes BigDecimal values through a DecimalFormat using '.' as the decimal
 * separator and ',' for grouping, and reads them back with new BigDecimal.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class XStreamBigDecimalComPontoConverter implements Converter {

   private DecimalFormat formatoNumero;

   public XStreamBigDecimalComPontoConverter() {
      this(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
   }

   public XStreamBigDecimalComPontoConverter(String formatoNumero)
   {
      DecimalFormatSymbols dfs = new DecimalFormatSymbols();
      dfs.setDecimalSeparator('.');
      dfs.setGroupingSeparator(',');

      this.formatoNumero = new DecimalFormat(formatoNumero, dfs);
   }

   @Override
   public boolean canConvert(Class type)
   {
      // -(-1) != 0 is true, so the converter accepts every type while marshal casts to BigDecimal;
      // it must only be registered on BigDecimal fields.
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
      // Text that Util.stringNullOrEmpty accepts reads as null.
      if (Util.stringNullOrEmpty(reader.getValue()))
      {
         return null;
      }

      // new BigDecimal ignores formatoNumero and accepts no grouping separator, so text like
      // 1,234.50 throws NumberFormatException.
      return new BigDecimal(reader.getValue());
   }
}
