/*
 * Mouse listener that makes the save-service button pass focus onward whenever the mouse is
 * pressed on it or enters it, so any field being left gets its focus-lost handling.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalViewServico$2 extends MouseAdapter {

    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$2(NotaFiscalViewServico notaFiscalViewServico) {
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Transferring focus first lets focus-lost listeners of other fields run before the press
        // is handled further.
        notaFiscalViewServico.btnGravaServico.transferFocus();
        super.mousePressed(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Hovering alone already moves focus, so pending field edits are committed before a click
        // can arrive.
        notaFiscalViewServico.btnGravaServico.transferFocus();
        super.mouseEntered(e);
    }

}
