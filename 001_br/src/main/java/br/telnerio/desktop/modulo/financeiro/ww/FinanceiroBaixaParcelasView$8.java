/*
 * Interest number field whose setValor also updates the form. A nonzero value shows
 * getBtnCentroCustoJuros, enables tab_juros, hands the value to the interest panel and focuses
 * that button. Zero or null hides the button and disables the tab. The form is re-packed either
 * way.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

class FinanceiroBaixaParcelasView$8 extends UnicoNumberField {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$8(FinanceiroBaixaParcelasView view, String paramString1, String paramString2) {
        super(paramString1, paramString2);
        this.view = view;
    }

    public void setValor(Object paramObject) {
        super.setValor(paramObject);
        if (!Util.bigDecimalNullOrZero(getValor())) {
            this.view.getBtnCentroCustoJuros().setVisible(true);

            // Casts the raw argument rather than getValor, so a nonzero value must arrive as a
            // BigDecimal.
            this.view.getPainelJuros().setValorBase((BigDecimal)paramObject);
            this.view.enableDisableTab("tab_juros", true);
            UtilDesktop.setFocoNoComponente(this.view.getBtnCentroCustoJuros());
        } else {
            this.view.getBtnCentroCustoJuros().setVisible(false);

            this.view.enableDisableTab("tab_juros", false);
        }
        this.view.getFormDireitoDocumentos().repack();
    }
}
