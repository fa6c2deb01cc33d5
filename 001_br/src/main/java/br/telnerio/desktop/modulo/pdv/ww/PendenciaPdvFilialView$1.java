/*
 * Table subclass for the branch pending-items grid that recolours every cell as it is rendered,
 * painting non-zero integer counts red.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class PendenciaPdvFilialView$1 extends UnicoTable<Map<String, Object>> {
    /**
     * Owning view, read on each render to get cell values, the selection state and the table's
     * default colours.
     */
    final PendenciaPdvFilialView pendenciaView;

    PendenciaPdvFilialView$1(PendenciaPdvFilialView view, List<UnicoTableModelTwoColuna> objects) {
        super(objects);
        // Fails fast with a NullPointerException when no view is given, because every render goes
        // through it.
        Objects.requireNonNull(view);
        this.pendenciaView = view;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
        TableCellRenderer renderer1 = renderer;
        PendenciaPdvFilialView$1 table = this;
        Component c = super.prepareRenderer(renderer1, linha, coluna);
        // The view's table field points to this same instance once getTable has assigned it.
        Object valor = table.pendenciaView.getTable().getValueAt(linha, coluna);
        // Células numéricas com pendências ficam em vermelho
        if (valor instanceof Integer
                && !Util.intNullOuZero((Integer) valor)) {
            c.setBackground(Color.RED);
        } else if (table.pendenciaView.table.isRowSelected(linha)) {
            // Every branch sets a background because the renderer component is reused across
            // cells, so a red set for an earlier cell would otherwise carry over.
            c.setBackground(table.pendenciaView.table.getSelectionBackground());
        } else {
            c.setBackground(table.pendenciaView.table.getBackground());
        }
        return c;
    }
}
