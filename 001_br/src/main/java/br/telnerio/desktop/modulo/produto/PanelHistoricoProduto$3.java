/*
 * Product history table in which columns 8 to 10 get a BigDecimalCellRenderer built per row from
 * two Integer values in the row's MapResultSet. Column 10 is recomputed from columns 8 and 9 as it
 * is rendered.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class PanelHistoricoProduto$3 extends UnicoTable<MapResultSet> {
   final PanelHistoricoProduto panel;

   PanelHistoricoProduto$3(PanelHistoricoProduto panel, List itens, boolean flag) {
      super(itens, flag);
      this.panel = panel;
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      TableCellRenderer renderer = super.getCellRenderer(row, column);
      if(column == 8 || column == 9 || column == 10) {
         MapResultSet objeto = this.getObjeto(row);
         // The first Integer is unboxed with intValue(), so a row lacking it throws
         // NullPointerException.
         renderer = new BigDecimalCellRenderer(((Integer) objeto.get(ConfiguracaoVendas.IIiiIiiiiIIii(""))).intValue(),
               (Integer) objeto.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
         if(column == 10) {
            // column 10 holds the product of columns 8 and 9
            BigDecimal valor = (BigDecimal) this.getModel().getValueAt(row, 8);
            // A null or non-positive column 8 counts as one; for example null and 5 give 1 × 5 =
            // 5.
            if(valor == null || valor.compareTo(BigDecimal.ZERO) <= 0) {
               valor = BigDecimal.ONE;
            }

            BigDecimal fator = (BigDecimal) this.getModel().getValueAt(row, 9);
            // Column 9 is tested with Util.bigDecimalNullOrZero instead of the positive check used
            // for column 8.
            if(Util.bigDecimalNullOrZero(fator)) {
               fator = BigDecimal.ONE;
            }

            valor = valor.multiply(fator);
            this.getModel().setValueAt(valor, row, column);
         }
      }

      return renderer;
   }
}
