/*
 * Table cell renderer that shows LocalDate values centred and formatted with a configurable
 * pattern, or blank for null.
 */
package Sistema.Componentes;

import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;

import br.telnerio.commons.core.util.Util;

import java.awt.Component;
import java.time.LocalDate;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LocalDateCellRenderer extends DefaultTableCellRenderer {
    static final long serialVersionUID = 1L;
    private String formato;

    public LocalDateCellRenderer() {
        // With no argument, the pattern comes from a shared helper.
        this(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
    }

    public LocalDateCellRenderer(String formato) {
        super();
        this.formato = formato;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable jtable, final Object objeto, final boolean selecionado, final boolean focado, final int linha, final int coluna) {
        // The superclass call applies the selection and focus colours and borders before the value
        // text is replaced.
        super.getTableCellRendererComponent(jtable, objeto, selecionado, focado, linha, coluna);
        // Non-null values are cast to LocalDate, so a column holding any other type throws
        // ClassCastException.
        setValue(objeto == null ? "" : Util.formataDataHora((LocalDate) objeto,formato));
        setHorizontalAlignment(CENTER);

        return this;
    }
}
