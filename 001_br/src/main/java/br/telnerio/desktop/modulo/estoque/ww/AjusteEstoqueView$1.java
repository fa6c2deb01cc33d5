/*
 * Listens for resize events and switches the table between stretching its columns to fill the
 * container and keeping fixed column widths, depending on whether its preferred width fits.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.desktop.UnicoTable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;

//Redimensiona a tabela de modo que todo o espaço fique preenchido completamente.
class AjusteEstoqueView$1 extends ComponentAdapter {
    final UnicoTable table;

    AjusteEstoqueView$1(final AjusteEstoqueView ajusteEstoqueView, final UnicoTable table) {
        this.table = table;
        super();
    }

    @Override
    public void componentResized(ComponentEvent arg0) {
        // When the parent is wider than the columns need, all columns stretch; otherwise
        // auto-resize is turned off so the columns keep their widths and overflow.
        if (this.table.getPreferredSize().width < this.table.getParent().getWidth()) {
            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        } else {
            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }
}
