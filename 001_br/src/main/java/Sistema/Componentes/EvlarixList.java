/*
 * Single-selection list laid out in horizontally wrapping rows: transparent, not focusable and
 * with dragging enabled. It reports a hit only when a point lies inside an item.
 */
package Sistema.Componentes;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class EvlarixList extends JList {

    public EvlarixList() {
        super();
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayoutOrientation(HORIZONTAL_WRAP);
        // With HORIZONTAL_WRAP, a visible row count of 0 fits as many items per row as the width
        // allows.
        setVisibleRowCount(0);
        setOpaque(false);
        setFocusable(false);
        setDragEnabled(!false);
    }

    @Override
    public int locationToIndex(Point location) {
        // JList returns the nearest item even for points in empty space past the last cell. That
        // result is kept only if the point falls inside that item's bounds, otherwise -1 is
        // returned.
        int xxx = super.locationToIndex(location);
        if (xxx != -1 && !pointIsInCellBounds(xxx, location)) {
            xxx = -1;
        }
        return xxx;
    }

    private boolean pointIsInCellBounds(int index, Point location) {
        Rectangle cellBounds = getCellBounds(index, index);
        return cellBounds.contains(location);
    }
}
