/*
 * Change listener that enables or disables the view's fields from chkHabilitada. On every state
 * change it calls habilitarCampos with the checkbox's current selection on the view passed at
 * construction.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParametrosIntegracaoIfoodView$2
implements ChangeListener {
    final ParametrosIntegracaoIfoodView view;

    ParametrosIntegracaoIfoodView$2(ParametrosIntegracaoIfoodView parametrosIntegracaoIfoodView) {
        Objects.requireNonNull(parametrosIntegracaoIfoodView);
        this.view = parametrosIntegracaoIfoodView;
    }

    public void stateChanged(ChangeEvent e) {
        this.view.habilitarCampos(this.view.chkHabilitada.isSelected());
    }
}
