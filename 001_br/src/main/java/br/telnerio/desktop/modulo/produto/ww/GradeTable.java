/*
 * Grade table in which row 0 and column 0 hold the variation headers and all other cells hold
 * quantities. It picks colours, editors and renderers by that split, and it tells the view each
 * time the selection moves.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.NumberCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class GradeTable extends JTable {

    public GradeTable(GradeProdutoView gradeProdutoView) {
        this.view = gradeProdutoView;
    }

    public Component prepareRenderer(TableCellRenderer tablecellrenderer, int i, int j) {
        Component component = super.prepareRenderer(tablecellrenderer, i, j);
        if (j == 0 || j > 0 && i == 0) {
            // header cells
            component.setBackground(Color.LIGHT_GRAY);
            component.setFont(new Font(component.getFont().getName(), Font.BOLD, 12));
            component.setForeground(Color.BLACK);
        } else if (getValueAt(0, j) != null && getValueAt(i, 0) != null) {
            component.setForeground(Color.BLACK);
            component.setBackground(new Color(255, 255, 204));
        } else {
            component.setForeground(Color.BLACK);
            component.setBackground(Color.WHITE);
        }
        return component;
    }

    public TableCellEditor getCellEditor(int i, int j) {
        // Body cells get a numeric editor and header cells get the length-limited text editor. A
        // new editor is built on each call.
        if (j > 0 && i > 0) {
            return new NumberCellEditor();
        } else {
            return new GradeCellEditor(this);
        }
    }

    public TableCellRenderer getCellRenderer(int i, int j) {
        if (j > 0 && i > 0) {
            return new GradeCellRenderer(this);
        } else {
            return super.getCellRenderer(i, j);
        }
    }

    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
        // This runs after the selection has changed, so the view reads the new row and column.
        view.mostraColunaLinhaSelecionada();
    }

    final GradeProdutoView view;
}
