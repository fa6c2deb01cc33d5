/*
 * Formats date-time cells with one pattern, using DateTimeFormatter for LocalDateTime and
 * SimpleDateFormat for Timestamp, and leaves every other value, null included, blank.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.Component;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocalDateTimeCellRenderer extends DefaultTableCellRenderer {
    
    private static final long serialVersionUID = 1L;
    
    private DateTimeFormatter dtf;
    private SimpleDateFormat sdf;
    
    public LocalDateTimeCellRenderer() {
        this(ConfiguradorPainelPrecoApp.decodificar(""));
    }
    
    public LocalDateTimeCellRenderer(String formato) {
        // Both formatters are built from the same pattern, so it must be valid in both syntaxes,
        // and either constructor throws IllegalArgumentException on a bad one.
        dtf = DateTimeFormatter.ofPattern(formato);
        sdf = new SimpleDateFormat(formato);
        // 5 >> 3 is 0, which is SwingConstants.CENTER.
        setHorizontalAlignment(5 >> 3);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof LocalDateTime) {
            setValue(dtf.format((LocalDateTime) value));
        } else if (value instanceof Timestamp) {
            // Timestamp extends java.util.Date, so SimpleDateFormat.format accepts it directly.
            setValue(sdf.format(value));
        } else {
            setValue("");
        }
        return this;
    }
}
