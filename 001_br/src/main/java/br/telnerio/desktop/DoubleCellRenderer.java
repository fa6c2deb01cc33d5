/*
 * Renders Double table cells right-aligned, as text built by String.format with a pattern obtained
 * from ShortCutUtil, and shows an empty cell for null.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DoubleCellRenderer extends DefaultTableCellRenderer implements UnicoTableCellRenderer {

    public DoubleCellRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        if (value == null) {
            setValue("");
        } else {
            // Any non-null value must be a Double; a value of another type fails this cast with
            // ClassCastException.
            final Double v = (Double) value;
            setValue(String.format(ShortCutUtil.IIiiIiiiiIIii(""), v));
        }
        return this;
    }
}
