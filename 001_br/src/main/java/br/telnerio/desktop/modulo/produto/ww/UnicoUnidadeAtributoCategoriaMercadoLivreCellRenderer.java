/*
 * Draws the unit cell and greys it out when the row's attribute has no units. The attribute is
 * looked up by row index from the UnicoTable. The default label rendering is then recoloured, and
 * its text is replaced for attributes without units.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Mantido para não dar erro posteriormente")
public class UnicoUnidadeAtributoCategoriaMercadoLivreCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column){
        
        @SuppressWarnings("unchecked")
        final UnicoTable<AtributoCategoriaMercadoLivre> tabela = (UnicoTable<AtributoCategoriaMercadoLivre>) table;
        
        final AtributoCategoriaMercadoLivre objAtributo = tabela.getObjeto(row);
        
        // The default rendering is done first, so the colour and text set below override it.
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // The branch depends on the row's unit list, not on the cell value. A row with a null
        // attribute falls to the black branch.
        if(objAtributo != null && Util.listNullOrEmpty(objAtributo.getUnidades())){
            // DefaultTableCellRenderer is a JLabel and returns itself, so the cast below holds.
            cell.setForeground(Color.LIGHT_GRAY);
            ((JLabel) cell).setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }else{
            // The foreground is reset on every call because the same renderer component is reused
            // across rows. Without this, grey would carry over to rows that do have units.
            cell.setForeground(Color.BLACK);
        }
        
        return cell;
    }
}
