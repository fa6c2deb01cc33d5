/*
 * Styles each row of the print model's variable table according to the VariavelLayout at the same
 * index in the view's layout list. SUBDIVISAO rows are drawn grey and bold. Other rows are white,
 * and a selected cell gets a green border if it is editable or a red one if it is not. Column 1 is
 * edited with its own text editor.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

import com.jidesoft.grid.JideTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Classe interna para renderização das linhas da tabela.
 */
class ModeloImpressaoView$1 extends JideTable {

    final ModeloImpressaoView view;

    ModeloImpressaoView$1(final ModeloImpressaoView view, final TableModel model) {
        super(model);
        this.view = view;
    }

    /**
     * @see javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)
     */
    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {

        final Component componente = super.prepareRenderer(renderer, row, column);
        // The view row index is used directly as the list index, so table rows must keep the same
        // order and count as getListVariavelLayout(); otherwise the wrong variable is styled or
        // IndexOutOfBoundsException is thrown.
        final VariavelLayout variavel = view.layout.getListVariavelLayout().get(row);
        if (variavel.getTipoVariavel() == TipoVariavel.SUBDIVISAO) {
            componente.setBackground(Color.GRAY);
            componente.setFont(new Font(VendasDAO.IIiiIiiiiIIii(""), Font.BOLD, 12));
            componente.setForeground(Color.BLACK);
        } else {
            componente.setForeground(Color.BLACK);
            componente.setBackground(Color.WHITE);
            // The casts require the renderer to return a JLabel; clearing the border on unselected
            // cells removes any border left over from earlier paints.
            if (view.table.isCellSelected(row, column)) {
                if (!view.table.isCellEditable(row, column)) {
                    ((JLabel) componente).setBorder(new LineBorder(Color.RED));
                } else {
                    ((JLabel) componente).setBorder(new LineBorder(Color.GREEN));
                }
            } else {
                ((JLabel) componente).setBorder(null);
            }
        }

        return componente;

    }

    @Override
    public TableCellEditor getCellEditor(final int row, final int column) {
        // Column 1 gets a new UnicoTextCellEditor, built with 200, on every call; all other
        // columns use the table's normal editor.
        if (column == 1) {
            return new UnicoTextCellEditor(200);
        }

        return super.getCellEditor(row, column);
    }
}
