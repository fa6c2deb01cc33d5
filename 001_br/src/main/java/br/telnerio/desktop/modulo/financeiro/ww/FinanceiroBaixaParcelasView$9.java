/*
 * Fine (multa) number field whose setValor also updates the form. A nonzero value shows
 * getBtnCentroCustoMulta, enables tab_multa, passes the value to the fine panel and focuses that
 * button. Zero or null hides the button and disables the tab. The form is re-packed in both cases.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

class FinanceiroBaixaParcelasView$9 extends UnicoNumberField {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$9(FinanceiroBaixaParcelasView view, String paramString1, String paramString2) {
        super(paramString1, paramString2);
        this.view = view;
    }

    public void setValor(Object paramObject) {
        super.setValor(paramObject);
        if (!Util.bigDecimalNullOrZero(getValor())) {
            this.view.getBtnCentroCustoMulta().setVisible(true);

            // Uses the raw argument rather than getValor, so a nonzero value must arrive as a
            // BigDecimal.
            this.view.getPainelMulta().setValorBase((BigDecimal)paramObject);
            this.view.enableDisableTab("tab_multa", true);
            UtilDesktop.setFocoNoComponente(this.view.getBtnCentroCustoMulta());
        } else {
            this.view.getBtnCentroCustoMulta().setVisible(false);
            this.view.enableDisableTab("tab_multa", false);
        }
        this.view.getFormDireitoDocumentos().repack();
    }
}
