/*
 * A text field that keeps the detail button in step with itself. Each setVisible and setEnabled
 * call is applied to the field first and then forwarded with the same flag to getBtnDetalhe().
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.desktop.UnicoTextField;

class AbstractFaturamentoViewItens$28 extends UnicoTextField {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$28(AbstractFaturamentoViewItens viewItens, int tamanho, String texto) {
        super(tamanho, texto);
        this.viewItens = viewItens;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        viewItens.getBtnDetalhe().setVisible(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        viewItens.getBtnDetalhe().setEnabled(enabled);
    }
}
