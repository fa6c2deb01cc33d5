/*
 * Reloads the intermediary form when the partner combo's value changes across a focus cycle. The
 * selected item is saved when focus is gained and compared with the combo's value when focus is
 * lost. Nothing is reloaded if the value is the same.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class IntermediadorMarketplaceViewFocusAdapter extends FocusAdapter {

    private final IntermediadorMarketplaceView intermediadorMarketplaceView;

    IntermediadorMarketplaceViewFocusAdapter(IntermediadorMarketplaceView intermediadorMarketplaceView) {
        this.intermediadorMarketplaceView = intermediadorMarketplaceView;
    }

    /**
     * Holds the combo value saved on the last focus gain and stays null until the first one.
     */
    ParceiroIntegracao tipoIntegracao = null;

    @Override
    public void focusGained(FocusEvent e) {
        this.tipoIntegracao = (ParceiroIntegracao) intermediadorMarketplaceView.getComboParceiro().getSelectedItem();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Reloads when a value appears where there was none, or when the value changes or is
        // cleared. For example, A then B reloads, and A then A does nothing.
        if ((this.tipoIntegracao == null && intermediadorMarketplaceView.getComboParceiro().getValor() != null)
                || (this.tipoIntegracao != null && !this.tipoIntegracao.equals(intermediadorMarketplaceView.getComboParceiro().getValor()))) {
            this.intermediadorMarketplaceView.carregaDadosAlterados();
        }
    }

}
