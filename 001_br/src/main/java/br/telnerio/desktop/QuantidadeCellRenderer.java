/*
 * Renders a quantity from a whole row object, either a Map or a bean. It reads the quantity and
 * its decimal count under the attribute names given at construction and formats the quantity with
 * a mask for that many decimals.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class QuantidadeCellRenderer extends JLabel implements TableCellRenderer {

   public static final long serialVersionUID = 827513995928634569L;
   private String atributoQuantidade;
   private String atributoDecimais;

   public QuantidadeCellRenderer(String atributoQuantidade, String atributoDecimais) {
      super();
      this.atributoQuantidade = atributoQuantidade;
      this.atributoDecimais = atributoDecimais;
      setHorizontalAlignment(RIGHT);
      // Opaque, so the background colors set for each cell are actually painted.
      setOpaque(true);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {
      if (isSelected) {
         setBackground(table.getSelectionBackground());
         setForeground(table.getSelectionForeground());
      } else {
         setBackground(table.getBackground());
         setForeground(table.getForeground());
      }
      BigDecimal quantidade = null;
      Integer decimais = 0;
      // Map values are read by key and anything else through BeanUtil; the quantity must be a
      // BigDecimal and the decimal count an Integer, or the casts fail.
      if (value instanceof Map) {
         quantidade = (BigDecimal) ((Map<String, Object>) value).get(atributoQuantidade);
         Object obj = ((Map<String, Object>) value).get(atributoDecimais);
         if (obj != null) {
            decimais = (Integer) obj;
         }
      } else {
         quantidade = (BigDecimal) BeanUtil.get(value, atributoQuantidade);
         Object obj = BeanUtil.get(value, atributoDecimais);
         if (obj != null) {
            decimais = (Integer) obj;
         }
      }
      // A missing quantity shows as zero, and a missing decimal count means zero decimals.
      if (quantidade == null) {
         quantidade = BigDecimal.ZERO;
      }

      setText(Util.bigDecimal2String(quantidade, Util.getMascaraQuantidade(decimais)));

      return this;
   }
}
