/*
 * Keyboard action that moves the grade selection to the next cell, filling across a row and then
 * wrapping to the next usable row.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextCellAction extends AbstractAction {

    public NextCellAction(GradeProdutoView gradeProdutoView) {
        this.view = gradeProdutoView;
    }

    public void actionPerformed(ActionEvent e) {
        // Here i holds the selected column and j the selected row.
        int i = view.table.getSelectedColumn();
        int j = view.table.getSelectedRow();
        int linha = 0;
        int coluna = 0;
        // From any header cell the selection moves one column to the right, staying in the same
        // row.
        if (j == 0 || i == 0) {
            coluna = i + 1;
            linha = j;
        } else if (view.table.getValueAt(0, i) != null && view.table.getValueAt(j, 0) != null) {
            // at the end of the row go to the start of the next row, or back to the first cell
            if (view.table.getValueAt(0, i + 1) == null && view.table.getValueAt(j + 1, 0) == null) {
                linha = 1;
                coluna = 1;
            } else if (view.table.getValueAt(0, i + 1) == null && view.table.getValueAt(j + 1, 0) != null) {
                linha = j + 1;
                coluna = 1;
            } else {
                linha = j;
                coluna = i + 1;
            }
        }
        // A body cell that is missing one of its headers leaves linha and coluna at 0, so the
        // selection goes to the corner cell.
        view.table.changeSelection(linha, coluna, false, false);
    }

    final GradeProdutoView view;
}
