/*
 * Text field that keeps btnDetalheServico in step with itself, so showing, hiding, enabling or
 * disabling the field applies the same state to that button.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoTextField;

import java.util.Objects;

class NotaFiscalViewServico$7 extends UnicoTextField {

    final NotaFiscalViewServico notaFiscalViewServico;

    NotaFiscalViewServico$7(NotaFiscalViewServico notaFiscalViewServico, int tamanho, String formato) {
        // The size and format go straight to UnicoTextField; the view reference is stored only
        // after the super call returns.
        super(tamanho, formato);
        this.notaFiscalViewServico = Objects.requireNonNull(notaFiscalViewServico);
    }

    @Override
    public void setVisible(boolean aFlag) {
        // The field's own state is set first, then copied to the detail button.
        super.setVisible(aFlag);
        notaFiscalViewServico.btnDetalheServico.setVisible(aFlag);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        notaFiscalViewServico.btnDetalheServico.setEnabled(enabled);
    }

}
