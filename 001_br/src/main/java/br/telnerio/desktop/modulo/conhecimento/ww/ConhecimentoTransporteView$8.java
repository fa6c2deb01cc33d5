/*
 * Swing action that, while the view's transaction is editable, reconfigures the origin and
 * destination of the service. It enables the access key field and the Cte type combo only when
 * isConhecimentoEletronico is true, then configures the substituted key.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConhecimentoTransporteView$8
        extends AbstractAction {
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$8(ConhecimentoTransporteView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        // When the transaction is not editable, the action does nothing.
        if (this.view.getTransacao().isTranscaoEditavel()) {
            this.view.configurarOrigemDestinoPrestacao();
            if (this.view.isConhecimentoEletronico()) {
                this.view.getEditChaveAcesso().setEnabled(true);
                this.view.getComboTipoCte().setEnabled(true);
            } else {
                this.view.getEditChaveAcesso().setEnabled(false);
                this.view.getComboTipoCte().setEnabled(false);
                this.view.getComboTipoCte().marcarValido();
            }
            this.view.configurarChaveSubstituido();
        }
    }
}
