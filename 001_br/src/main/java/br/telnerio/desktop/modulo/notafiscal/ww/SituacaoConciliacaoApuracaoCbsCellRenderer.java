/*
 * Table cell renderer that shows a SituacaoConciliacaoApuracaoCbs by its description on the colour
 * of its palette.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SituacaoConciliacaoApuracaoCbsCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof SituacaoConciliacaoApuracaoCbs situacao) {
            setText(situacao.getDescricao());
            // Selected cells keep the selection colours that the super call set.
            if (!isSelected) {
                setBackground(situacao.getPaleta().getCor());
                setForeground(table.getForeground());
            }
        } else if (!isSelected) {
            // DefaultTableCellRenderer reuses one component for every cell and keeps the last
            // colour passed to setBackground as its unselected background. Other values therefore
            // reset the background to the table's colour instead of inheriting the colour of a
            // previous situation.
            setBackground(table.getBackground());
        }
        return this;
    }
}
