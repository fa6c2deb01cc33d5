/*
 * Product history table whose decimal columns get a BigDecimalCellRenderer built per row from two
 * Integer values stored in the row's MapResultSet. Column 10 also has its model value recomputed
 * as it is rendered.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class PanelHistoricoProduto$2 extends UnicoTable<MapResultSet> {
   final PanelHistoricoProduto panel;

   PanelHistoricoProduto$2(PanelHistoricoProduto panel, List itens, boolean flag) {
      super(itens, flag);
      this.panel = panel;
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      TableCellRenderer renderer = super.getCellRenderer(row, column);
      // Column 11 uses the same per-row renderer as columns 8 to 10, but its value is left as
      // stored.
      if(column == 11) {
         MapResultSet objeto = this.getObjeto(row);
         // intValue() unboxes the first value, so a row without it fails here with
         // NullPointerException.
         renderer = new BigDecimalCellRenderer(((Integer) objeto.get(FormUtil.IIiiIiiiiIIii(""))).intValue(),
               (Integer) objeto.get(MetaVendasFaixaView.IIiiIiiiiIIii("")));
      }

      if(column == 8 || column == 9 || column == 10) {
         MapResultSet objeto = this.getObjeto(row);
         renderer = new BigDecimalCellRenderer(((Integer) objeto.get(FormUtil.IIiiIiiiiIIii(""))).intValue(),
               (Integer) objeto.get(MetaVendasFaixaView.IIiiIiiiiIIii("")));
         if(column == 10) {
            // column 10 holds the product of columns 8 and 9, missing or non-positive factors count as one
            BigDecimal valor = (BigDecimal) this.getModel().getValueAt(row, 8);
            // Example: 3 in column 8 and null in column 9 give 3 × 1 = 3; -2 and 4 give 1 × 4 = 4.
            if(valor == null || valor.compareTo(BigDecimal.ZERO) <= 0) {
               valor = BigDecimal.ONE;
            }

            BigDecimal fator = (BigDecimal) this.getModel().getValueAt(row, 9);
            if(fator == null || fator.compareTo(BigDecimal.ZERO) <= 0) {
               fator = BigDecimal.ONE;
            }

            valor = valor.multiply(fator);
            // The product is stored back into the model at render time.
            this.getModel().setValueAt(valor, row, column);
         }
      }

      return renderer;
   }
}
