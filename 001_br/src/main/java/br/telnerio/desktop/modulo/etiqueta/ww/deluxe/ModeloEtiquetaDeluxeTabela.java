/*
 * Renders each cell of the label-field table with the view table's own colors and shows selection
 * only through a border: a selected cell gets a green border when the view's table model reports
 * it editable and a red one otherwise, and unselected cells get no border.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.deluxe;

import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;

import java.awt.Color;
import java.awt.Component;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

class ModeloEtiquetaDeluxeTabela extends UnicoTable<ModeloEtiquetaCampo> {

    final ModeloEtiquetaDeluxeView view;

    ModeloEtiquetaDeluxeTabela(ModeloEtiquetaDeluxeView view, UnicoTableModelTwo unicoTableModel) {
        super(unicoTableModel);

        this.view = Objects.requireNonNull(view);
    }


    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
        Component c = super.prepareRenderer(renderer, linha, coluna);
        // Colors are reset from view.table on every render, so a selected cell keeps the normal
        // colors and only the border below marks it; the casts further down require the renderer
        // to return a JLabel, or they throw ClassCastException.
        c.setBackground(view.table.getBackground());
        c.setForeground(view.table.getForeground());
        if (view.table.isCellSelected(linha, coluna)) {
            // Editability is taken from the view's table model, so the border color follows the
            // same per-row rule that decides whether editing is actually allowed.
            if (view.getTableModel().isCellEditable(linha, coluna))
                ((JLabel) c).setBorder(new LineBorder(Color.GREEN));
            else
                ((JLabel) c).setBorder(new LineBorder(Color.RED));
        } else
            ((JLabel) c).setBorder(null);
        return c;
    }
}
