/*
 * Focus listener for comboEstadoDescarga that keeps the value seen on focus gain. On focus loss
 * after a real change, it refilters the unloading cities and calls limparClienteCiot(false).
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EstadoDescargaFocusListener extends FocusAdapter {

    final ManifestoDocumentoView view;
    private Object estadoAnterior = null;

    EstadoDescargaFocusListener(ManifestoDocumentoView at) {
        this.view = at;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        estadoAnterior = view.comboEstadoDescarga.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        Object valor = view.comboEstadoDescarga.getValor();
        // Example: null remembered and a state now chosen, so the second branch fires. The same
        // state picked again matches equals, so nothing happens.
        if (((valor != null) && (estadoAnterior != null) && !valor.equals(estadoAnterior))
                || ((valor != null) && (estadoAnterior == null))) {

            view.configurarFiltroComboCidadeDescarga();
            view.limparClienteCiot(false);
        }
    }
}
