/*
 * Shows date cells as day, month and year, and adds hours and minutes for LocalDateTime and
 * Timestamp values. A value equal to the default date from Util.getDataPadrao is shown blank, like
 * null.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Classe utilitária que permite que colunas de uma tabela sejam renderizadas no formato dd/MM/yyyy
 * (ou dd/MM/yyyy HH:mm para data e hora)
 *
 */
public class DateCellRenderer extends DefaultTableCellRenderer {

    public static final long serialVersionUID = -2690305468841581576L;

    private final LocalDate   localDateDefault = Util.getDataPadrao();
    /**
     * Computed once when the renderer is built, so later changes to the default date are not seen.
     */
    private final Date        dateDefault      = DataHoraFactory.localDate2Date(localDateDefault);

    private final SimpleDateFormat dateFormat      = new SimpleDateFormat("dd/MM/yyyy");
    private final SimpleDateFormat dateTimeFormat  = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        // Called first so colors and borders follow selection and focus. The setValue calls below
        // only replace the text.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (value == null) {
            this.setValue(null);
            return this;
        }

        if (value instanceof LocalDate) {
            this.setValue(Util.formataDataHora((LocalDate) value, "dd/MM/yyyy"));
            return this;
        }
        if (value instanceof LocalDateTime) {
            this.setValue(Util.formataDataHora((LocalDateTime) value, "dd/MM/yyyy HH:mm"));
            return this;
        }

        // A plain Date equal to the default date shows as empty.
        if (value.equals(dateDefault)) {
            this.setValue(null);
        } else {
            // Checked before the plain-Date branch because Timestamp extends Date and would
            // otherwise lose its time.
            if (value instanceof Timestamp) {
                this.setValue(dateTimeFormat.format(value));
            } else {
                // DateFormat also accepts a Number, read as epoch milliseconds. Any other type
                // throws IllegalArgumentException.
                this.setValue(dateFormat.format(value));
            }
        }
        return this;
    }

}
