/*
 * Tracks the payment-method combo's selection across a focus visit. On focus loss it reacts only
 * when a non-null id differs from the one seen on focus gain. For receivables it then recalculates
 * the view's financial charges without either flag. In every case it blanks the agency, account
 * and number fields that are disabled.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FinanceiroBaixaParcelasView$10 extends FocusAdapter {
    /**
     * Combo id captured on focus gain. If it was null, any later non-null choice counts as a
     * change.
     */
    private Long ultimoIdSelecionado;
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$10(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void focusGained(FocusEvent paramFocusEvent)
    {
        this.ultimoIdSelecionado = this.view.comboFormaPagamento.getValorLong();
    }

    public void focusLost(FocusEvent paramFocusEvent)
    {
        super.focusLost(paramFocusEvent);
        // Clearing the combo back to null triggers nothing here.
        if ((this.view.comboFormaPagamento.getValorLong() != null) && (!this.view.comboFormaPagamento.getValorLong().equals(this.ultimoIdSelecionado)))
        {
            if (this.view.tipoFinanceiro.equals(TipoFinanceiro.RECEBER)) {
                this.view.atualizaEncargosFinanceiros(false, false);
            }
            if (!this.view.getTxtAg().isEnabled()) {
                this.view.getTxtAg().setValor("");
            }
            if (!this.view.getTxtCC().isEnabled()) {
                this.view.getTxtCC().setValor("");
            }
            if (!this.view.getTxtNumero().isEnabled()) {
                this.view.getTxtNumero().setValor("");
            }
        }
    }
}
