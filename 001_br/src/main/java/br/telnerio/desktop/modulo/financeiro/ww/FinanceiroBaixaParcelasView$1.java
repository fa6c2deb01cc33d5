/*
 * Focus listener that, whenever its component loses focus, has the owning view run
 * verificaVencimentoAdministradoraCartao before the default FocusAdapter handling.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FinanceiroBaixaParcelasView$1 extends FocusAdapter {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$1(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent paramFocusEvent)
    {
        this.view.verificaVencimentoAdministradoraCartao();
        super.focusLost(paramFocusEvent);
    }
}
