/*
 * Shows an entity's name in a table cell by looking up the cell's id through EntidadeRN and
 * passing the name to the default renderer. A null id, or an id with no matching entity, shows
 * empty text.
 */
package Sistema.evlarix;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class NomeEntidadeRenderer extends DefaultTableCellRenderer
{

   NomeEntidadeRenderer(PainelEntrega painelEntrega)
   {
      // The panel is only checked for null and is not stored.
      Objects.requireNonNull(painelEntrega);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      String nome = "";
      if (value != null)
      {
         // The cell value must be a Long. Any other type throws ClassCastException.
         Entidade entidade = EntidadeRN.getInstance().buscarPorId((Long) value);
         if (entidade != null)
         {
            nome = entidade.getNome();
         }
      }
      return super.getTableCellRendererComponent(table, nome, isSelected, hasFocus, row, column);
   }

}
