package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FinanceiroBaixaParcelasView$2 extends FocusAdapter {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$2(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent paramFocusEvent)
    {
        this.view.verificaVencimentoAdministradoraCartao();
        super.focusLost(paramFocusEvent);
    }
}
