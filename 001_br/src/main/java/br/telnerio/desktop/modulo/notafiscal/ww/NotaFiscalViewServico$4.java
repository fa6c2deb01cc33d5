/*
 * Mouse listener that opens the selected service for editing on a double click.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalViewServico$4 extends MouseAdapter {

    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$4(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The expression evaluates to 2, so only the second click of a double click triggers
        // updateServico; single and triple clicks are ignored.
        if (e.getClickCount() == -(-2)) {
            notaFiscalViewServico.updateServico();
        }
    }

}
