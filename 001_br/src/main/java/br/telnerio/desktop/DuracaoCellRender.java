/*
 * Renders table cells holding a Long through StringUtil.embelezarTempo and keeps the default
 * renderer's colours, border and text for every other value.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.StringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DuracaoCellRender extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // Called first so selection and focus styling are applied; the text set below then
        // replaces the default value.toString() for Long values.
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Long) {
            setValue(StringUtil.embelezarTempo((Long) value));
        }

        return component;
    }
}
