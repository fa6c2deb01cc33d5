/*
 * Renders the grade's quantity cells with the default look, except that they are right-aligned.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GradeCellRenderer extends DefaultTableCellRenderer {

    public GradeCellRenderer(GradeTable gradeTable) {
        this.table = gradeTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // This runs after super so it overrides the alignment the default renderer set up. The
        // renderer itself is the component returned.
        setHorizontalAlignment(RIGHT);
        return this;
    }

    final GradeTable table;
}
