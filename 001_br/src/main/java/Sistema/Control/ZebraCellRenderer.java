/*
 * Wraps another table cell renderer, adding 10-pixel left and right padding and zebra striping in
 * the current theme's colours. Selected cells take the table's selection colours. Unselected even
 * rows (0, 2, 4…) use the theme's zebra background and foreground when both are set. Odd rows, and
 * every row when either theme colour is null, are drawn transparent with the table's foreground.
 */
package Sistema.Control;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;

public class ZebraCellRenderer implements TableCellRenderer {

    private TableCellRenderer originalRenderer;

    public ZebraCellRenderer(TableCellRenderer originalRenderer) {
        this.originalRenderer = originalRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires the wrapped renderer to return a JComponent, because setBorder is
        // needed.
        JComponent c = (JComponent) originalRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        c.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        if (isSelected) {
            c.setBackground(table.getSelectionBackground());
            c.setForeground(table.getSelectionForeground());
            c.setOpaque(true);
        } else {
            Color fundo = AparenciaEvdeMex.getTema().getCorTabelaZebraFundo();
            Color frente = AparenciaEvdeMex.getTema().getCorTabelaZebraFrente();
            if (fundo != null && frente != null && row % 2 == 0) {
                c.setBackground(fundo);
                c.setForeground(frente);
                c.setOpaque(true);
            } else {
                c.setForeground(table.getForeground());
                // Turning opacity off hides any stripe background left on a reused component from
                // an earlier row, so the table background shows through.
                c.setOpaque(false);
            }
        }
        return c;
    }
}
