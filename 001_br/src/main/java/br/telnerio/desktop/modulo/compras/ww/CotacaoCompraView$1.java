/*
 * Checks the supplier e-mail field on focus changes. focusGained stores the field's text.
 * focusLost compares the current text with that stored value before it decides to mark the field
 * invalid.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CotacaoCompraView$1
extends FocusAdapter {
    /**
     * Starts empty and is replaced on every focus gain. It is the state shared between the two
     * callbacks.
     */
    String eMailGained = "";
    final CotacaoCompraView cotacaoCompraView;

    CotacaoCompraView$1(CotacaoCompraView cotacaoCompraView) {
        this.cotacaoCompraView = cotacaoCompraView;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.eMailGained = this.cotacaoCompraView.editEmailFornecedor.getValorString();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The e-mail is only flagged when it was changed since the field gained focus
        if (Util.stringNullOrEmpty(this.cotacaoCompraView.editEmailFornecedor.getValorString()) || this.eMailGained != null && this.eMailGained.equals(this.cotacaoCompraView.editEmailFornecedor.getValorString()) || Util.isEmailValido(this.cotacaoCompraView.getEditEmailFornecedor().getValorString())) return;
        // Reached only when the text is non-empty, differs from the value saved on focus, and
        // fails Util.isEmailValido.
        this.cotacaoCompraView.editEmailFornecedor.marcarInvalido(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
    }
}
