/*
 * Change listener that keeps the view's fields in step with its checkbox: on each state change it
 * passes chkHabilitada's selection to habilitarCampos on the view given at construction.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParametrosIntegracaoGoomerView$1
implements ChangeListener {
    final ParametrosIntegracaoGoomerView view;

    ParametrosIntegracaoGoomerView$1(ParametrosIntegracaoGoomerView parametrosIntegracaoGoomerView) {
        Objects.requireNonNull(parametrosIntegracaoGoomerView);
        this.view = parametrosIntegracaoGoomerView;
    }

    public void stateChanged(ChangeEvent e) {
        this.view.habilitarCampos(this.view.chkHabilitada.isSelected());
    }
}
