/*
 * Shows an entity cell as its code followed by its name, looking the entity up through
 * EntidadeCommonRN each time the cell is rendered.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renderizador de celula para linhas de tabelas <br><br>
 *
 *
 *
 */
public class EntidadeCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // Applies the default selection and focus styling before the text is replaced below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);
        Entidade entidade = null;
        // A Long is looked up as an id and a String as a code; any other type, or a lookup that
        // finds nothing, leaves entidade null.
        if (value instanceof Long) {
            entidade = EntidadeCommonRN.getInstance().buscarPorId((Long) value);
        } else if (value instanceof String) {
            entidade = EntidadeCommonRN.getInstance().buscarPorCodigo((String) value);
        }


        if (entidade != null) {
            setValue(entidade.getCodigo() + SpoolerApp.IIiiIiiiiIIii("") + entidade.getNome());
        } else {
            // Without a matching entity, the raw value is shown as the default renderer would show
            // it.
            setValue(value);
        }

        return this;
    }
}
