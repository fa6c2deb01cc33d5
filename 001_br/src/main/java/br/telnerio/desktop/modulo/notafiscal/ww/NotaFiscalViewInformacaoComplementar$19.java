/*
 * A mouse listener that calls the outer form's alterarObservacaoContribuinte on a double click.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$19 extends MouseAdapter
{

    NotaFiscalViewInformacaoComplementar$19(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
    }

    public void mouseClicked(MouseEvent evt) {
        super.mouseClicked(evt);
        // Any count of two or more qualifies, so a triple click also triggers it; single clicks do
        // nothing.
        if(evt.getClickCount() >= 2)
            complementar.alterarObservacaoContribuinte();
    }

    final NotaFiscalViewInformacaoComplementar complementar;
}
