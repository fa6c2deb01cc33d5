/*
 * Number field that, after each stored value, passes its value to the view's cost-centre panel as
 * the base whenever view.isPlanoContasUtilizaCentroCusto() is true.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class ContaCorrenteLancamentoView$3 extends UnicoNumberField {

    final ContaCorrenteLancamentoView view;

    ContaCorrenteLancamentoView$3(ContaCorrenteLancamentoView view, String arg1, String arg2) {
        // the view is assigned before the super constructor, which may already call setValor
        Objects.requireNonNull(view);
        this.view = view;
        super(arg1, arg2);
    }

    @Override
    public void setValor(Object valor) {
        super.setValor(valor);

        if (view.isPlanoContasUtilizaCentroCusto()) {
            // getValor is read after super.setValor so the panel receives the value as the field
            // stored it.
            view.getPainelCentroCusto().setValorBase(getValor());
        }
    }
}
