/*
 * A text field that keeps the owning view's detail button in step with itself: showing, hiding,
 * enabling or disabling the field applies the same flag to that button.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class ContratoVendaViewCampoDetalheTextField extends UnicoTextField {

    final ContratoVendaView contratoVendaView;

    ContratoVendaViewCampoDetalheTextField(ContratoVendaView contratoVendaView, int tamanho, String nomeCampo) {
        super(tamanho, nomeCampo);
        this.contratoVendaView = Objects.requireNonNull(contratoVendaView);
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        // The button is looked up through the view on every call rather than held here.
        contratoVendaView.getBtnDetalhe().setVisible(aFlag);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        contratoVendaView.getBtnDetalhe().setEnabled(enabled);
    }
}
