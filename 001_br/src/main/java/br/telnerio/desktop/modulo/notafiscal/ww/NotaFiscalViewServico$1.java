/*
 * Reacts to resizes of the service table's surroundings by switching the table between two
 * layouts, depending on whether its preferred width fits inside its parent container.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class NotaFiscalViewServico$1 extends ComponentAdapter {

    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$1(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // When the preferred width is below the parent's width, columns become resizable and the
        // mode expression evaluates to 4; otherwise resizing is locked and mode 0 is set. For
        // example, 500 px preferred in a 600 px parent takes the first branch.
        if (notaFiscalViewServico.tableServico.getPreferredSize().width < notaFiscalViewServico.tableServico.getParent().getWidth()) {
            notaFiscalViewServico.tableServico.setColumnResizable(true);
            notaFiscalViewServico.tableServico.setAutoResizeMode(-(-4));
        } else {
            notaFiscalViewServico.tableServico.setColumnResizable(false);
            notaFiscalViewServico.tableServico.setAutoResizeMode(0);
        }
    }

}
