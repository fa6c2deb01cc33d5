/*
 * A list of CategoriaConsultaProduto whose locationToIndex returns -1 unless the point lies inside
 * the nearest cell, so clicks in the empty area select nothing. The painel reference is required
 * to be non-null at construction.
 */
package Sistema.View.CategoriaConsulta;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Objects;

import javax.swing.JList;

class PainelCategoriaConsultaLista extends JList<CategoriaConsultaProduto> {

    final PainelCategoriaConsulta painel;

    PainelCategoriaConsultaLista(PainelCategoriaConsulta painel) {
        this.painel = Objects.requireNonNull(painel);
    }

    @Override
    public int locationToIndex(Point location) {
        // The superclass returns the nearest cell, or -1 for an empty list.
        int index = super.locationToIndex(location);
        int bx = index;

        // Ignores clicks outside the bounds of the nearest cell
        Rectangle r = getCellBounds(index, bx);
        if (bx != -1 && r != null && !r.contains(location)) {
            return -1;

        } else {
            return index;
        }
    }
}
