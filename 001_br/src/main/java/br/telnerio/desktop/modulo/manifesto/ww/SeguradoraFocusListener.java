/*
 * On focus loss from the insurer combo, calls executaAcaoComboSeguradora only when its Long value
 * is neither null nor zero; an empty selection does nothing.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SeguradoraFocusListener extends FocusAdapter {

    final ManifestoDocumentoView view;

    SeguradoraFocusListener(ManifestoDocumentoView view) {
        this.view = view;
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (!Util.longNullOuZero(view.comboSeguradoraSeguro.getValor())) {
            view.executaAcaoComboSeguradora();
        }
    }
}
