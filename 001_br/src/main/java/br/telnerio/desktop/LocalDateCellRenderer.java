/*
 * Shows LocalDate cell values as text in one pattern, dd/MM/yyyy unless another is given, by
 * converting them to Date and formatting with SimpleDateFormat.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.time.LocalDate;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocalDateCellRenderer extends DefaultTableCellRenderer {
    public static final long serialVersionUID = -2481318810416452728L;
    protected SimpleDateFormat dateFormat;
    
    public LocalDateCellRenderer() {
        this("dd/MM/yyyy");
    }
    
    public LocalDateCellRenderer(String formato) {
        dateFormat = new SimpleDateFormat(formato);
        // 3 >> 2 is 0, the value of SwingConstants.CENTER.
        setHorizontalAlignment(3 >> 2);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
        // The superclass call applies colors and borders, and its text is then replaced here. Any
        // value that is not a LocalDate, null included, shows blank.
        if (value instanceof LocalDate) {
            setValue(dateFormat.format(DataHoraFactory.localDate2Date((LocalDate) value)));
        } else
            setValue("");
        return this;
    }
}
