/*
 * Table cell renderer for service-order items. When the row's item has a non-empty hour-quantity
 * text, that text is shown in a plain label. Otherwise the cell falls back to the inherited
 * BigDecimal rendering of the value.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;

import javax.swing.JTable;

@SuppressFBWarnings(
   value = {"BC_UNCONFIRMED_CAST"},
   justification = "Mantido para n\u00e3o dar erro posteriormente"
)
class QuantidadeCellRenderer extends BigDecimalCellRenderer {
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      OrdemServicoItem item;
      // The row index is used directly on the UnicoTable's data source. This requires the table to
      // be a UnicoTable whose source holds OrdemServicoItem objects in view order; otherwise the
      // casts throw.
      if (!Util.stringNullOrEmpty((item = (OrdemServicoItem)((UnicoTable)table).getFonteDados().get(row)).getQuantidadeHora())) {
         // A new label is built on every call, so isSelected and hasFocus have no effect on how
         // the hour text is drawn.
         UnicoLabel label = new UnicoLabel();
         label.setUtilizarSufixoLabel(false);
         label.setText(item.getQuantidadeHora());
         return label;
      } else {
         return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
   }
}
