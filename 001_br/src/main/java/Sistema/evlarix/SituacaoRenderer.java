/*
 * Renders a row's SituacaoEvlarix as its description, appending the text from
 * KitInteligenteUtil.IIiiIiiIIiIi when that row's ContaCliente status is FATURADA. The account is
 * fetched from the panel's table by row index.
 */
package Sistema.evlarix;

import Sistema.RN.KitInteligenteUtil;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusContaCliente;

class SituacaoRenderer extends DefaultTableCellRenderer
{
   private final PainelEntrega painel;

   SituacaoRenderer(PainelEntrega painelEntrega)
   {
      Objects.requireNonNull(painelEntrega);
      painel = painelEntrega;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      // A null value throws NullPointerException at getDescricao, and a value of another type
      // throws ClassCastException.
      SituacaoEvlarix situacao = (SituacaoEvlarix) value;
      String desc = situacao.getDescricao();

      // The view row index is used directly as the data index, so the right account is read only
      // while the table's rows are neither sorted nor filtered.
      if (((ContaCliente) painel.getTbPedidos().getModelo().getFonteDados().get(row)).getStatus() == StatusContaCliente.FATURADA)
      {
         desc = new StringBuilder().insert(0, desc).append(KitInteligenteUtil.IIiiIiiIIiIi("")).toString();
      }

      return super.getTableCellRendererComponent(table, desc, isSelected, hasFocus, row, column);
   }
}
