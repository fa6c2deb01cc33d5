/*
 * Table cell renderer that centres LocalDateTime values formatted with one fixed pattern and shows
 * null as blank.
 */
package Sistema.Componentes;

import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.time.LocalDateTime;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocalDateTimeCellRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(final JTable jtable, final Object objeto, final boolean selecionado, final boolean focado, final int linha, final int coluna) {
      super.getTableCellRendererComponent(jtable,objeto,selecionado,focado,linha,coluna);
      // Non-null cell values must be LocalDateTime, since any other type fails the cast.
      setValue(objeto == null ? "" : 
        Util.formataDataHora((LocalDateTime) objeto,Serasa.IIiiIiiIIiIi("")));
      setHorizontalAlignment(CENTER);
      return this;
    }
}
