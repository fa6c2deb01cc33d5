/*
 * Switches a table's column auto-resize mode on each resize of the watched component, so columns
 * stretch to fill a wider parent and keep their widths otherwise.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.desktop.UnicoTable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

import javax.swing.JTable;

class AjusteModoRedimensionamentoTabela extends ComponentAdapter {

    final UnicoTable table;

    AjusteModoRedimensionamentoTabela(CargaView view, UnicoTable table) {
        Objects.requireNonNull(view);
        this.table = table;
    }

    @Override
    public void componentResized(ComponentEvent evt) {
        // The table must already have a parent here. A preferred width of 600 against a parent of
        // 800 stretches all columns, while 900 against 800 turns resizing off.
        if (table.getPreferredSize().width < table.getParent().getWidth()) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        } else {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        }
    }

}
