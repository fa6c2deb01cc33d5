/*
 * Like DateCellRenderer, but every date type uses the single pattern given to the constructor, and
 * the default date again shows blank.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer {

	public static final long serialVersionUID = 4682033489563536316L;
	private final LocalDate localDateDefault = Util.getDataPadrao();
	private final Date dateDefault = DataHoraFactory.localDate2Date(localDateDefault);
	private final String mascara;


	public DateRenderer(String mascara) {
		super();
		// The pattern is not checked here, so a null or invalid pattern fails only when a cell is
		// first rendered.
		this.mascara = mascara;
	} 
	

	@Override
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Created on every call, before the null check, so a bad pattern throws even for empty
        // cells.
        final SimpleDateFormat formatter = new SimpleDateFormat(mascara);

        if (value == null) {
            this.setValue(null);
            return this;
        }

        if (value instanceof LocalDate) {
            this.setValue(Util.formataDataHora((LocalDate) value, mascara));
            return this;
        }
        if (value instanceof LocalDateTime) {
            // LocalDateTime goes through localDateTime2String, while LocalDate uses
            // formataDataHora with the same pattern.
            this.setValue(Util.localDateTime2String((LocalDateTime) value, mascara));
            return this;
        }

        if (value.equals(dateDefault)) {
            this.setValue(null);
        } else {
            // Timestamps get no special case here and follow the same pattern as other Dates.
            this.setValue(formatter.format(value));
        }
        return this;
    }
}
