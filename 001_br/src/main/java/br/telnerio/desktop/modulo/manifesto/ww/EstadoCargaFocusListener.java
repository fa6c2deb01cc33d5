/*
 * Remembers comboEstadoCarga's value when the field gains focus. When focus is lost with a
 * different value, it refilters the loading cities and calls limparClienteCiot(true).
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EstadoCargaFocusListener extends FocusAdapter {

    final ManifestoDocumentoView view;
    private Object estadoAnterior = null;

    EstadoCargaFocusListener(ManifestoDocumentoView at) {
        this.view = at;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        estadoAnterior = view.comboEstadoCarga.getValor();
    }

    @Override
    public void focusLost(FocusEvent e) {
        Object valor = view.comboEstadoCarga.getValor();
        // Both branches reduce to one rule: the new value is non-null and differs from the
        // remembered one. Clearing the combo to null, or leaving it unchanged, triggers nothing.
        if (((valor != null) && (estadoAnterior != null) && !valor.equals(estadoAnterior))
                || ((valor != null) && (estadoAnterior == null))) {

            view.configurarFiltroComboCidadeCarga();
            view.limparClienteCiot(true);
        }
    }
}
