/*
 * Discount number field whose setValor also updates the surrounding form. A nonzero value shows
 * getBtnCentroCustoDesconto, enables tab_desconto, hands the value to the discount panel and
 * focuses that button. Zero or null hides the button and disables the tab. The form is re-packed
 * in both cases.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

class FinanceiroBaixaParcelasView$7 extends UnicoNumberField {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$7(FinanceiroBaixaParcelasView view, String paramString1, String paramString2) {
        super(paramString1, paramString2);
        this.view = view;
    }

    public void setValor(Object paramObject) {
        super.setValor(paramObject);
        if (!Util.bigDecimalNullOrZero(getValor())) {
            this.view.getBtnCentroCustoDesconto().setVisible(true);

            // The raw argument is cast rather than getValor, so a nonzero value must arrive as a
            // BigDecimal.
            this.view.getPainelDesconto().setValorBase((BigDecimal)paramObject);
            this.view.enableDisableTab("tab_desconto", true);
            UtilDesktop.setFocoNoComponente(this.view.getBtnCentroCustoDesconto());
        } else {
            this.view.getBtnCentroCustoDesconto().setVisible(false);
            this.view.enableDisableTab("tab_desconto", false);
        }
        this.view.getFormDireitoDocumentos().repack();
    }
}
