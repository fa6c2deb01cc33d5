/*
 * Shows a list of BlocoOpcional components in which a plain click toggles an entry's selection and
 * a click on a button inside an entry fires that button. Each value is its own renderer component.
 * The mouse listener lays the clicked value out at its cell bounds to find the child under the
 * pointer, then writes the value back into the model so the list repaints.
 */
package Sistema.evlarix;

import Sistema.Componentes.EvlarixList;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class EvlarixOpcionalList extends EvlarixList {

    OpcionalListModel model = new OpcionalListModel();

    public EvlarixOpcionalList() {
        setModel(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setCellRenderer(new CellRenderer());
        setVisibleRowCount(0);
        setDragEnabled(false);
        // Overriding setSelectionInterval makes every plain click a toggle: if the first index is
        // already selected the range is removed, otherwise it is added, so multi-selection needs
        // no modifier key.
        setSelectionModel(new DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int min, int max) {
                if (isSelectedIndex(min)) {
                    removeSelectionInterval(min, max);
                } else {
                    addSelectionInterval(min, max);
                }
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Point point = e.getPoint();
                int index = locationToIndex(point);
                // locationToIndex gives -1 when no cell can be mapped, for example on an empty
                // list.
                if (index == -1) {
                    return;
                }

                BlocoOpcional bloco = model.getElementAt(index);
                Rectangle rect = getCellBounds(index, index);
                // The renderer component has no real size or position inside the list, so it gets
                // the cell bounds before findComponentAt, and the point is translated into cell
                // coordinates.
                bloco.setBounds(rect);

                Component cell = bloco.findComponentAt(new Point(point.x - rect.x, point.y - rect.y));
                if (cell != null && cell instanceof JButton) {
                    JButton button = (JButton) cell;
                    button.doClick();
                }

                // Setting the same element back fires a change event, so the cell repaints with
                // whatever the button changed.
                model.set(index, bloco);
            }
        });
    }

    @Override
    public OpcionalListModel getModel() {
        return model;
    }

    static class OpcionalListModel extends DefaultListModel<BlocoOpcional> {
    }

    private static class CellRenderer implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
            return (BlocoOpcional) value;
        }
    }
}
