/*
 * Resize listener that divides the current table width of an EventoSistemaView among its first
 * three columns as 10%, 15% and 75%.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class EventoSistemaView$1
extends ComponentAdapter {
    final EventoSistemaView eventoSistemaView;

    EventoSistemaView$1(EventoSistemaView eventoSistemaView) {
        Objects.requireNonNull(eventoSistemaView);
        this.eventoSistemaView = eventoSistemaView;
        super();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // With a table width of 1000 the columns get 100, 150 and 750; the int cast truncates, so
        // odd widths can leave a pixel or two unassigned.
        this.eventoSistemaView.table.getColumnModel().getColumn(0).setPreferredWidth((int)(this.eventoSistemaView.table.getWidth() * 0.1));
        this.eventoSistemaView.table.getColumnModel().getColumn(1).setPreferredWidth((int)(this.eventoSistemaView.table.getWidth() * 0.15));
        this.eventoSistemaView.table.getColumnModel().getColumn(2).setPreferredWidth((int)(this.eventoSistemaView.table.getWidth() * 0.75));
        // Revalidated after all three widths are set so the layout applies them together.
        this.eventoSistemaView.table.revalidate();
    }
}
