/*
 * Renders the account-number column with the default renderer after casting the cell value to
 * Long, so a value of any other type throws ClassCastException. The panel passed in is only
 * checked for null.
 */
package Sistema.evlarix;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class NumeroContaRenderer extends DefaultTableCellRenderer
{
   NumeroContaRenderer(PainelEntrega painelEntrega)
   {
      Objects.requireNonNull(painelEntrega);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      return super.getTableCellRendererComponent(table, (Long) value, isSelected, hasFocus, row, column);
   }
}
